/*
 * Wraps the given Int in a one-element IntArray, sends it to ShadesSource.stopRoomShadesRamp, and
 * returns that Completable unchanged.
 */
package com.gardatix.phoenix.shadeslib.usecase.rooms

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.shadeslib.source.ShadesSource

import io.reactivex.Completable

class StopRoomShadesRamp(
    private val shadesSource: ShadesSource
) : CommandUseCaseWithParam<Int> {
    override operator fun invoke(param: Int): Completable  = shadesSource.stopRoomShadesRamp(intArrayOf(param))
}
