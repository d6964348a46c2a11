/*
 * Passes the given Int, as a single-element IntArray, to ShadesSource.syncShadeStates and returns
 * the Completable from that call.
 */
package com.gardatix.phoenix.shadeslib.usecase.rooms

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.shadeslib.source.ShadesSource

import io.reactivex.Completable

class SyncRoomShadeStates(
    private val shadesSource: ShadesSource
) : CommandUseCaseWithParam<Int> {
    override operator fun invoke(param: Int): Completable  = shadesSource.syncShadeStates(intArrayOf(param))
}
