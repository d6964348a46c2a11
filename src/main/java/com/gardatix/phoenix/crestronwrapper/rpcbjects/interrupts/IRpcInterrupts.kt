/*
 * Declares the interrupt RPC operations, with companion constants naming the instance, its event
 * channel, the event kinds and the command strings. The three queries take a revstamp that
 * defaults to 0 and emit one result as a Single. The commands report only success or failure
 * through a Completable.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts

import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model.RpcChimeFriendlyName
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model.RpcInterruptList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model.RpcInterruptRoomList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model.RpcInterruptToRoomsMapping
import io.reactivex.Completable
import io.reactivex.Single

interface IRpcInterrupts {

    /**
     * The revstamp parameter defaults to 0, so callers may omit it.
     */
    fun getInterruptRooms(roomListRevstamp: Long = 0): Single<RpcInterruptRoomList>

    fun getActiveInterrupts(activeInterruptRevstamp: Long = 0): Single<RpcInterruptList>

    fun getAllInterrupts(interruptListRevstamp: Long = 0): Single<RpcInterruptList>

    /**
     * Enabling and disabling both take interrupt-to-room mappings, so one call can cover several
     * interrupts and rooms.
     */
    fun enableInterrupts(interrupts: List<RpcInterruptToRoomsMapping>): Completable

    fun disableInterrupts(interrupts: List<RpcInterruptToRoomsMapping>): Completable

    /**
     * The chime is given as a raw string here, but as an RpcChimeFriendlyName in the ByName
     * variant below.
     */
    fun setInterruptChime(interruptId: Int, newChime: String): Completable

    fun setInterruptChimeByName(interruptId: Int, chimeName: RpcChimeFriendlyName): Completable

    fun playChime(roomId: Int, chimeName: RpcChimeFriendlyName): Completable

    fun setChimeVolume(roomId: Int, level: Int): Completable

    companion object {
        const val INSTANCE_NAME = "IRpcInterrupts"
        /**
         * This equals INSTANCE_NAME with ".Event" appended; the EVENT_ names below are kinds
         * carried on this channel.
         */
        const val EVENT = "IRpcInterrupts.Event"

        const val EVENT_INTERRUPT_OCCURRED = "InterruptOccurred"
        const val EVENT_ACTIVE_INTERRUPT_LIST_CHANGED = "ActiveInterruptListChanged"
        const val EVENT_INTERRUPT_LIST_CHANGED = "InterruptListChanged"
        const val EVENT_INTERRUPT_ROOM_LIST_CHANGED = "InterruptRoomListChanged"

        /**
         * Each command string matches its interface method's name in PascalCase.
         */
        const val COMMAND_GET_ALL_INTERRUPTS = "GetAllInterrupts"
        const val COMMAND_GET_ACTIVE_INTERRUPTS = "GetActiveInterrupts"
        const val COMMAND_DISABLE_INTERRUPTS = "DisableInterrupts"
        const val COMMAND_ENABLE_INTERRUPTS = "EnableInterrupts"
        const val COMMAND_GET_INTERRUPT_ROOMS = "GetInterruptRooms"
        const val COMMAND_PLAY_CHIME = "PlayChime"
        const val COMMAND_SET_CHIME_VOLUME = "SetChimeVolume"
        const val COMMAND_SET_INTERRUPT_CHIME = "SetInterruptChime"
        const val COMMAND_SET_INTERRUPT_CHIME_BY_NAME = "SetInterruptChimeByName"
    }
}
