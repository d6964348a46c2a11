/*
 * Declares the door RPC operations as RxJava types: fetching the door list and the door states,
 * running commands, and starting or stopping state-change events. Both fetches take a revstamp
 * that defaults to 0. The companion object holds the instance, event and command names.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors

import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoorCommand
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoorCommandType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoorList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoorOperationResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoorStateList

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface IRpcDoors {

    fun getAllDoorStates(doorStateRevstamp: Long = 0): Single<RpcDoorStateList>

    fun getAllDoors(doorListRevstamp: Long = 0): Single<RpcDoorList>

    /**
     * Returns a Maybe, so a call may complete without a result array as well as with one.
     */
    fun executeDoorCommands(doors: List<RpcDoorCommand>,
                            commandType: RpcDoorCommandType): Maybe<Array<RpcDoorOperationResult>>

    /**
     * minimumTime defaults to 500 when the caller omits it.
     */
    fun requestAllDoorStateChangedEvents(minimumTime: Int = 500): Completable

    fun stopAllDoorStateChangedEvents(): Completable

    companion object {
        const val INSTANCE_NAME = "IRpcDoors"
        /**
         * Built from INSTANCE_NAME, so its value is "IRpcDoors.Event".
         */
        const val EVENT = "$INSTANCE_NAME.Event"
        const val EVENT_DOOR_STATES_CHANGED = "DoorStatesChangedEvent"
        const val EVENT_DOOR_LIST_CHANGED = "DoorListChangedEvent"
        const val COMMAND_GET_ALL_DOORS = "GetAllDoors"
        const val COMMAND_EXECUTE_DOOR_COMMANDS = "ExecuteDoorCommands"
        const val COMMAND_GET_ALL_DOOR_STATES = "GetAllDoorStates"
        const val COMMAND_REQUEST_DOOR_STATE_CHANGES = "RequestAllDoorStateChangedEvents"
        const val COMMAND_STOP_DOOR_STATE_CHANGES = "StopAllDoorStateChangedEvents"
    }
}
