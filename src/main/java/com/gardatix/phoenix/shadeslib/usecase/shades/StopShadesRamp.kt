/*
 * Stops ramping for one shade, whose number arrives as the Int parameter.
 */
package com.gardatix.phoenix.shadeslib.usecase.shades

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.shadeslib.source.ShadesSource

import io.reactivex.Completable

class StopShadesRamp(
    private val shadesSource: ShadesSource
) : CommandUseCaseWithParam<Int> {
    /**
     * The number is wrapped in a one-element array, and no channel type is sent.
     */
    override fun invoke(param: Int): Completable =
        shadesSource.stopShadesRamp(intArrayOf(param))
}
