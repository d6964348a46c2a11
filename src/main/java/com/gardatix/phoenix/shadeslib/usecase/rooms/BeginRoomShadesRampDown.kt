/*
 * Wraps the given Int in a one-element IntArray, passes it to
 * ShadesSource.beginRoomShadesRampDown, and returns that call's Completable unchanged.
 */
package com.gardatix.phoenix.shadeslib.usecase.rooms

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.shadeslib.source.ShadesSource

import io.reactivex.Completable

class BeginRoomShadesRampDown(
    private val shadesSource: ShadesSource
) : CommandUseCaseWithParam<Int> {
    override operator fun invoke(param: Int): Completable  = shadesSource.beginRoomShadesRampDown(intArrayOf(param))
}
