/*
 * Per-home store of interrupt ids with enabled flags: interrupts streams the current list as a
 * Flowable, and each write returns a Completable.
 */
package com.gardatix.phoenix.interruptslib.repo

import com.gardatix.phoenix.interruptslib.model.InterruptIdWithStatus
import io.reactivex.Completable
import io.reactivex.Flowable

interface InterruptsRepository {

    fun interrupts(homeId: Int): Flowable<List<InterruptIdWithStatus>>

    /**
     * Applies one isEnabled value to every listed id.
     */
    fun updateInterrupts(homeId: Int, interruptIds: List<Int>, isEnabled: Boolean): Completable

    fun insertInterrupts(activeHomeId: Int, interruptWithStatus: List<InterruptIdWithStatus>): Completable

    fun deleteInterrupts(homeId: Int, interrupts: List<Int>): Completable

    fun deleteWholeHouse(homeId: Int): Completable
}
