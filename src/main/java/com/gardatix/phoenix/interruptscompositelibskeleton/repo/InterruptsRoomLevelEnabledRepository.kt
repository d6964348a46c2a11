/*
 * Reads and writes a per-home flag for room-level interrupts, as a stream and a completable write.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.repo

import io.reactivex.Completable
import io.reactivex.Flowable

interface InterruptsRoomLevelEnabledRepository {

    fun isRoomLevelInterruptsEnabled(homeId: Int): Flowable<Boolean>

    fun setRoomLevelInterruptsEnabled(homeId: Int, isEnabled: Boolean): Completable
}
