/*
 * Passes the given Int, as a single-element IntArray, to ShadesSource.incrementRoomShades and
 * returns its Completable as is.
 */
package com.gardatix.phoenix.shadeslib.usecase.rooms

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.shadeslib.source.ShadesSource

import io.reactivex.Completable

class IncrementRoomShades(
    private val shadesSource: ShadesSource
) : CommandUseCaseWithParam<Int> {
    override operator fun invoke(param: Int): Completable  = shadesSource.incrementRoomShades(intArrayOf(param))
}
