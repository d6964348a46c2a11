package com.gardatix.phoenix.mercuryminigstreamlib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.mercuryminigstreamlib.source.MercuryMiniGstreamSettingsSource

import io.reactivex.Flowable

/**
 * Name: QueryFirmwareVersion
 * Description: Query use case for obtaining the firmware version.
 */
class QueryFirmwareVersion(private val mercuryMiniGstreamSettingsSource: MercuryMiniGstreamSettingsSource): QueryUseCase<String> {
    /**
     * Returns the source stream unchanged, with no duplicate filtering or sharing applied to it.
     */
    override fun invoke(): Flowable<String> = mercuryMiniGstreamSettingsSource.getFirmwareVersion()
}
