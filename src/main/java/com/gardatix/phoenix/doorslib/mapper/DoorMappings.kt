/*
 * Converts door data from the RPC wrapper layer into this library's door model, and converts
 * outgoing door commands back into RPC form. The list and container converters map each element
 * through a single-item converter. The single-item converters in turn use exhaustive enum
 * mappings. Null lists from the RPC side become empty lists, so callers of the results never see
 * null collections. The RPC placeholder value UNINITIALIZED becomes the model's NONE or UNKNOWN
 * instead of being rejected.
 */
package com.gardatix.phoenix.doorslib.mapper

import com.gardatix.phoenix.crestronwrapper.rpcbjects.common.RpcDeviceStateType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoor
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoorCapability
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoorCommand
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoorCommandType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoorErrorType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoorList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoorOperationalState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoorState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoorStateList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoorType
import com.gardatix.phoenix.doorslib.model.DeviceStateType
import com.gardatix.phoenix.doorslib.model.Door
import com.gardatix.phoenix.doorslib.model.DoorCapability
import com.gardatix.phoenix.doorslib.model.DoorCommand
import com.gardatix.phoenix.doorslib.model.DoorCommandType
import com.gardatix.phoenix.doorslib.model.DoorErrorType
import com.gardatix.phoenix.doorslib.model.DoorList
import com.gardatix.phoenix.doorslib.model.DoorOperationalState
import com.gardatix.phoenix.doorslib.model.DoorState
import com.gardatix.phoenix.doorslib.model.DoorStateList
import com.gardatix.phoenix.doorslib.model.DoorType

/**
 * Keeps input order and size, so an empty input gives an empty result.
 */
fun toDoors(rpcDoors: List<RpcDoor>): List<Door> = rpcDoors.map { toDoor(it) }

/**
 * The id, roomId and name values are copied unchanged. A null capabilities list becomes an empty
 * list.
 */
fun toDoor(rpcDoor: RpcDoor) = Door(
    id = rpcDoor.id,
    roomId = rpcDoor.roomId,
    name = rpcDoor.name,
    type = toDoorType(rpcDoor.doorType),
    capabilities = rpcDoor.capabilities?.map { toDoorCapability(it) } ?: emptyList()
)

/**
 * Converts door states one by one, keeping their order.
 */
fun toDoorStates(rpcDoorStates: List<RpcDoorState>): List<DoorState> = rpcDoorStates.map { toDoorState(it) }

/**
 * A null errors list becomes an empty list. An empty list and a null list therefore look the same
 * to callers.
 */
fun toDoorState(rpcDoorState: RpcDoorState) = DoorState(
    doorId = rpcDoorState.doorId,
    state = toOperationalState(rpcDoorState.operationalState),
    stateType = toDeviceState(rpcDoorState.deviceState),
    errors = rpcDoorState.errors?.map { toDoorErrorType(it) } ?: emptyList()
)

/**
 * The revstamp is passed through untouched. A null doors list still yields a DoorList with no
 * doors and the original revstamp.
 */
fun toDoorList(rpcDoorList: RpcDoorList) = DoorList(
    doors = rpcDoorList.doors?.map { toDoor(it) } ?: emptyList(),
    revstamp = rpcDoorList.revstamp
)

/**
 * Works like the door list converter: null states become empty, and the revstamp is copied as-is.
 */
fun toDoorStateList(rpcDoorStateList: RpcDoorStateList) = DoorStateList(
    states = rpcDoorStateList.states?.map { toDoorState(it) } ?: emptyList(),
    revstamp = rpcDoorStateList.revstamp
)

/**
 * This is an exhaustive when expression, so adding an RpcDoorErrorType constant without a branch
 * here fails compilation. UNINITIALIZED maps to NONE, so an error list can hold NONE entries.
 */
fun toDoorErrorType(rpcDoorErrorType: RpcDoorErrorType) = when (rpcDoorErrorType) {
    RpcDoorErrorType.JAMMED -> DoorErrorType.JAMMED
    RpcDoorErrorType.LOW_BATTERY -> DoorErrorType.LOW_BATTERY
    RpcDoorErrorType.MANUALLY_STOPPED -> DoorErrorType.MANUALLY_STOPPED
    RpcDoorErrorType.OBJECT_IN_PATH -> DoorErrorType.OBJECT_IN_PATH
    RpcDoorErrorType.UNINITIALIZED -> DoorErrorType.NONE
}

/**
 * UNKNOWN collapses to OFFLINE, so a device with unknown reachability cannot be told apart from
 * one reported offline.
 */
fun toDeviceState(rpcDeviceStateType: RpcDeviceStateType) = when (rpcDeviceStateType) {
    RpcDeviceStateType.ONLINE -> DeviceStateType.ONLINE
    RpcDeviceStateType.OFFLINE -> DeviceStateType.OFFLINE
    RpcDeviceStateType.UNKNOWN -> DeviceStateType.OFFLINE
}

/**
 * Both UNKNOWN and UNINITIALIZED map to UNKNOWN. Every other state maps to the same-named value.
 */
fun toOperationalState(rpcDoorOperationalState: RpcDoorOperationalState) = when (rpcDoorOperationalState) {
    RpcDoorOperationalState.OPEN -> DoorOperationalState.OPEN
    RpcDoorOperationalState.CLOSED -> DoorOperationalState.CLOSED
    RpcDoorOperationalState.OPENING -> DoorOperationalState.OPENING
    RpcDoorOperationalState.CLOSING -> DoorOperationalState.CLOSING
    RpcDoorOperationalState.PARTIALLY_OPEN -> DoorOperationalState.PARTIALLY_OPEN
    RpcDoorOperationalState.UNKNOWN -> DoorOperationalState.UNKNOWN
    RpcDoorOperationalState.MOVING -> DoorOperationalState.MOVING
    RpcDoorOperationalState.UNINITIALIZED -> DoorOperationalState.UNKNOWN
}

/**
 * UNINITIALIZED maps to NONE. The remaining types map by identical name.
 */
fun toDoorType(rpcDoorType: RpcDoorType) = when (rpcDoorType) {
    RpcDoorType.LOCK -> DoorType.LOCK
    RpcDoorType.GARAGE_DOOR -> DoorType.GARAGE_DOOR
    RpcDoorType.GATE -> DoorType.GATE
    RpcDoorType.UNINITIALIZED -> DoorType.NONE
}

/**
 * Each capability maps one-to-one by name, including NONE.
 */
fun toDoorCapability(rpcDoorCapability: RpcDoorCapability) = when (rpcDoorCapability) {
    RpcDoorCapability.FB_OPEN -> DoorCapability.FB_OPEN
    RpcDoorCapability.FB_CLOSED -> DoorCapability.FB_CLOSED
    RpcDoorCapability.PIN_CODE_SETUP -> DoorCapability.PIN_CODE_SETUP
    RpcDoorCapability.OPEN -> DoorCapability.OPEN
    RpcDoorCapability.CLOSE -> DoorCapability.CLOSE
    RpcDoorCapability.TOGGLE -> DoorCapability.TOGGLE
    RpcDoorCapability.OPEN_PASSCODE -> DoorCapability.OPEN_PASSCODE
    RpcDoorCapability.CLOSE_PASSCODE -> DoorCapability.CLOSE_PASSCODE
    RpcDoorCapability.TOGGLE_PASSCODE -> DoorCapability.TOGGLE_PASSCODE
    RpcDoorCapability.NONE -> DoorCapability.NONE
}

/**
 * Produces a list in the same order and with the same count as the input commands.
 */
fun toRpcDoorCommands(doorCommands: List<DoorCommand>): List<RpcDoorCommand> =
    doorCommands.asSequence().map(::toRpcDoorCommand).toList()

/**
 * Only doorId and passcode are carried over. The command type travels separately through
 * toRpcCommandType.
 */
fun toRpcDoorCommand(doorCommand: DoorCommand) = RpcDoorCommand(
    doorId = doorCommand.doorId,
    passcode = doorCommand.passcode
)

/**
 * The domain command type has no placeholder value, so each of its three values maps to the
 * same-named RPC type.
 */
fun toRpcCommandType(commandType: DoorCommandType) = when (commandType) {
    DoorCommandType.OPEN -> RpcDoorCommandType.OPEN
    DoorCommandType.CLOSE -> RpcDoorCommandType.CLOSE
    DoorCommandType.TOGGLE -> RpcDoorCommandType.TOGGLE
}
