/*
 * Contract for the live interrupt source: Flowable streams of the interrupt list, active
 * interrupts, interruptable rooms and occurred events, plus Completable commands for chimes,
 * volume and enabling.
 */
package com.gardatix.phoenix.interruptslib.source

import com.gardatix.phoenix.interruptslib.model.ChimeFriendlyName
import com.gardatix.phoenix.interruptslib.model.ChimeType
import com.gardatix.phoenix.interruptslib.model.InterruptList
import com.gardatix.phoenix.interruptslib.model.InterruptRoomList
import com.gardatix.phoenix.interruptslib.model.InterruptableRoom
import io.reactivex.Completable
import io.reactivex.Flowable

interface InterruptsSource {

    fun interrupts(): Flowable<InterruptList>

    fun interruptableRooms(): Flowable<List<InterruptableRoom>>

    /**
     * Plays a chime in one room, chosen by friendly name.
     */
    fun playChime(roomId: Int, chimeFriendlyName: ChimeFriendlyName): Completable

    /**
     * Sets the chime by ChimeType here, or by ChimeFriendlyName in setInterruptChimeByName.
     */
    fun setInterruptChime(interruptId: Int, newChime: ChimeType): Completable

    /**
     * Takes InterruptRoomList entries, not the bare ids the repository uses.
     */
    fun enableInterrupts(interrupts: List<InterruptRoomList>): Completable

    fun disableInterrupts(interrupts: List<InterruptRoomList>): Completable

    fun activeInterrupts(): Flowable<InterruptList>

    fun interruptOccurredEvent(): Flowable<Int>

    fun setInterruptChimeByName(interruptId: Int, chimeFriendlyName: ChimeFriendlyName): Completable

    fun setChimeVolume(roomId: Int, volume: Int): Completable
}
