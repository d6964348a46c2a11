/*
 * Converts the RPC-layer shade models into the library's own shade models, and adds one reverse
 * channel-type mapping and a request builder. Each list-level function maps every element through
 * the matching single-item converter. A null list on the RPC side becomes an empty list before
 * mapping. Each enum converter maps members one to one and throws on the RPC placeholder member
 * (NONE, UNKNOWN or UNINITIALIZED). A single such value anywhere, even in a nested field or list,
 * therefore aborts the whole conversion rather than dropping that item.
 */
package com.gardatix.phoenix.shadeslib.mapper

import com.gardatix.phoenix.crestronwrapper.exception.UninitializedEnumException
import com.gardatix.phoenix.crestronwrapper.exception.UnknownEnumException
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model.RpcShade
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model.RpcShadeCapability
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model.RpcShadeChannelType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model.RpcShadeDeviceStateType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model.RpcShadeErrorType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model.RpcShadeList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model.RpcShadeMovement
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model.RpcShadeState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model.RpcShadeStateList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model.RpcShadeType
import com.gardatix.phoenix.shadeslib.model.Shade
import com.gardatix.phoenix.shadeslib.model.ShadeCapability
import com.gardatix.phoenix.shadeslib.model.ShadeChannelType
import com.gardatix.phoenix.shadeslib.model.ShadeDeviceStateType
import com.gardatix.phoenix.shadeslib.model.ShadeErrorType
import com.gardatix.phoenix.shadeslib.model.ShadeList
import com.gardatix.phoenix.shadeslib.model.ShadeMovement
import com.gardatix.phoenix.shadeslib.model.ShadeState
import com.gardatix.phoenix.shadeslib.model.ShadeStateList
import com.gardatix.phoenix.shadeslib.model.ShadeType
import com.gardatix.phoenix.shadeslib.model.ShadeWithChannelRequest

/**
 * Builds a Shade field by field. Capabilities may be null on the RPC object and then become an
 * empty list. Type and movement go through converters that throw on NONE, so such a shade never
 * converts.
 */
fun RpcShade.toShade(): Shade = Shade(
    id = this.id,
    roomId = this.roomId,
    name = this.name,
    shadeType = type.toShadeType(),
    shadeMovement = movement.toShadeMovement(),
    isGroup = isGroup,
    shadeCapabilities = (this.capabilities ?: emptyList()).toShadeCapabilities(),
)

/**
 * NONE has no library counterpart, so it throws UnknownEnumException naming the RPC enum rather
 * than falling back to a default movement.
 */
fun RpcShadeMovement.toShadeMovement() = when (this) {
    RpcShadeMovement.LEFT_TO_RIGHT -> ShadeMovement.LEFT_TO_RIGHT
    RpcShadeMovement.RIGHT_TO_LEFT -> ShadeMovement.RIGHT_TO_LEFT
    RpcShadeMovement.LEFT_RIGHT_TO_CENTER -> ShadeMovement.LEFT_RIGHT_TO_CENTER
    RpcShadeMovement.TOP_TO_BOTTOM -> ShadeMovement.TOP_TO_BOTTOM
    RpcShadeMovement.BOTTOM_TO_TOP -> ShadeMovement.BOTTOM_TO_TOP
    RpcShadeMovement.NONE -> throw UnknownEnumException("RpcShadeMovement")
}

/**
 * Same rule as movement: NONE throws instead of mapping to some shade type.
 */
fun RpcShadeType.toShadeType() = when (this) {
    RpcShadeType.SHADE -> ShadeType.SHADE
    RpcShadeType.DRAPE -> ShadeType.DRAPE
    RpcShadeType.SHEER -> ShadeType.SHEER
    RpcShadeType.SKYLIGHT -> ShadeType.SKYLIGHT
    RpcShadeType.NONE -> throw UnknownEnumException("RpcShadeType")
}

/**
 * Keeps the input order. One NONE capability throws, which fails this list and the shade that
 * holds it.
 */
fun List<RpcShadeCapability>.toShadeCapabilities() = this.map { it.toShadeCapability() }

fun RpcShadeCapability.toShadeCapability() = when (this) {
    RpcShadeCapability.ABSOLUTE_POSITION -> ShadeCapability.ABSOLUTE_POSITION
    RpcShadeCapability.TILT -> ShadeCapability.TILT
    RpcShadeCapability.INCREMENT_DECREMENT -> ShadeCapability.INCREMENT_DECREMENT
    RpcShadeCapability.BATTERY_POWERED -> ShadeCapability.BATTERY_POWERED
    RpcShadeCapability.NONE -> throw UnknownEnumException("RpcShadeCapability")
}

/**
 * One shade with an unmappable type, movement or capability makes the whole list conversion throw.
 */
fun List<RpcShade>.toShades() = this.map { it.toShade() }

/**
 * The revstamp passes through unchanged. A null shades list still yields a ShadeList with an empty
 * list and the original revstamp.
 */
fun RpcShadeList.toShadeList() = ShadeList(
    shades = (this.shades ?: emptyList()).toShades(),
    revstamp = shadeListRevstamp
)

fun List<RpcShadeState>.toShadeStates() = this.map { it.toShadeState() }

/**
 * The arguments are positional, so their order must match ShadeState's constructor. Reordering
 * either side could swap values between parameters of the same type, such as channelPosition and
 * destinationPosition, without a compile error.
 */
fun RpcShadeState.toShadeState() = ShadeState(
    id,
    isControllableNow,
    channel.toShadeChannelType(),
    channelPosition,
    destinationPosition,
    duration,
    deviceState.toDeviceState(),
    (this.shadeErrors ?: emptyList()).toShadeErrors()
)

fun List<RpcShadeErrorType>.toShadeErrors() = this.map { it.toShadeError() }

/**
 * UNINITIALIZED throws UninitializedEnumException, a different exception from the NONE cases. A
 * caller catching only UnknownEnumException will not catch it.
 */
fun RpcShadeErrorType.toShadeError() = when (this) {
    RpcShadeErrorType.OVER_TEMPERATURE -> ShadeErrorType.OVER_TEMPERATURE
    RpcShadeErrorType.EXCESSIVE_CURRENT -> ShadeErrorType.EXCESSIVE_CURRENT
    RpcShadeErrorType.TORQUE_LIMIT_EXCEEDED -> ShadeErrorType.TORQUE_LIMIT_EXCEEDED
    RpcShadeErrorType.MOTOR_COMMUNICATION_FAILURE -> ShadeErrorType.MOTOR_COMMUNICATION_FAILURE
    RpcShadeErrorType.OBSTACLE_DETECTED -> ShadeErrorType.OBSTACLE_DETECTED
    RpcShadeErrorType.FIRMWARE_UPGRADE_ERROR -> ShadeErrorType.FIRMWARE_UPGRADE_ERROR
    RpcShadeErrorType.FIRMWARE_UPGRADE_IN_PROGRESS -> ShadeErrorType.FIRMWARE_UPGRADE_IN_PROGRESS
    RpcShadeErrorType.BATTERY_LOW -> ShadeErrorType.BATTERY_LOW
    RpcShadeErrorType.LIMIT_NOT_SET -> ShadeErrorType.LIMIT_NOT_SET
    RpcShadeErrorType.GROUP_PARTIALLY_OFFLINE -> ShadeErrorType.GROUP_PARTIALLY_OFFLINE
    RpcShadeErrorType.UNINITIALIZED -> throw UninitializedEnumException("RpcShadeErrorType")
}

/**
 * UNKNOWN throws, so a state whose device status is unknown fails conversion instead of being
 * reported as OFFLINE.
 */
fun RpcShadeDeviceStateType.toDeviceState() = when (this) {
    RpcShadeDeviceStateType.ONLINE -> ShadeDeviceStateType.ONLINE
    RpcShadeDeviceStateType.OFFLINE -> ShadeDeviceStateType.OFFLINE
    RpcShadeDeviceStateType.UNKNOWN -> throw UnknownEnumException("RpcShadeDeviceStateType")
}

/**
 * UNINITIALIZED throws UninitializedEnumException, which fails the enclosing ShadeState
 * conversion.
 */
fun RpcShadeChannelType.toShadeChannelType() = when (this) {
    RpcShadeChannelType.POSITION -> ShadeChannelType.POSITION
    RpcShadeChannelType.TILT -> ShadeChannelType.TILT
    RpcShadeChannelType.UNINITIALIZED -> throw UninitializedEnumException("RpcShadeChannelType")
}

/**
 * Maps in the outgoing direction. There is no throwing branch because this when lists every
 * ShadeChannelType member, and the compiler requires it to be exhaustive.
 */
fun ShadeChannelType.toRpcShadeChannelType() = when (this) {
    ShadeChannelType.POSITION -> RpcShadeChannelType.POSITION
    ShadeChannelType.TILT -> RpcShadeChannelType.TILT
}

/**
 * Follows the same null-to-empty and revstamp pass-through rule as toShadeList.
 */
fun RpcShadeStateList.toShadeStateList() = ShadeStateList(
    shadeStates = (this.shadeStates ?: emptyList()).toShadeStates(),
    revstamp = shadeStateRevstamp
)

/**
 * Wraps a single shade id in a one-element list. The channel type goes first and the id list
 * second, both positional.
 */
fun toShadeChannelRequest(
    shadeId: Int,
    shadeChannelType: ShadeChannelType
) = ShadeWithChannelRequest(
    shadeChannelType,
    listOf(shadeId)
)
