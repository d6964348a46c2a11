/*
 * Forwards an occupancy timeout to the settings source, accepting it either as an untyped
 * parameter or as an Int.
 */
package com.gardatix.phoenix.mercuryminigstreamlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mercuryminigstreamlib.source.MercuryMiniGstreamSettingsSource

import io.reactivex.Completable

/**
 * Name: SetOccupancyTimeout
 * Description: Command use case for setting the occupancy timeout value.
 */
class SetOccupancyTimeout(private val mercuryMiniGstreamSettingsSource: MercuryMiniGstreamSettingsSource): CommandUseCaseWithParam<Any> {
    /**
     * Casts to Number and truncates with toInt, so 30.9 becomes 30; a non-Number param throws
     * ClassCastException before any Completable exists.
     */
    override fun invoke(param: Any): Completable = invoke((param as Number).toInt())

    /**
     * Typed overload that the generic invoke delegates to.
     */
    operator fun invoke(timeOut: Int): Completable = mercuryMiniGstreamSettingsSource.setOccupancyTimeout(timeOut)
}
