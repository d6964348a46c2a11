/*
 * Converts RPC-layer light objects into the lights lib model, one function per type, with no
 * shared state. List and wrapper converters delegate to the single-item converters, which in turn
 * call the enum converters for capabilities, channel type, device state and errors. A null RPC
 * list becomes an empty list rather than null. Sentinel enum values such as NONE, UNKNOWN and
 * UNINITIALIZED throw instead of mapping, so one bad element fails the whole load, state or list
 * conversion.
 */
package com.gardatix.phoenix.lightslib.mapper

import com.gardatix.phoenix.crestronwrapper.exception.UninitializedEnumException
import com.gardatix.phoenix.crestronwrapper.exception.UnknownEnumException
import com.gardatix.phoenix.crestronwrapper.rpcbjects.common.RpcDeviceStateType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model.RpcLightChannelType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model.RpcLightLoad
import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model.RpcLightLoadCapability
import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model.RpcLightLoadErrorType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model.RpcLightLoadList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model.RpcLightLoadState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model.RpcLightLoadStateList
import com.gardatix.phoenix.lightslib.model.DeviceStateType
import com.gardatix.phoenix.lightslib.model.LightChannelType
import com.gardatix.phoenix.lightslib.model.LightLoad
import com.gardatix.phoenix.lightslib.model.LightLoadCapability
import com.gardatix.phoenix.lightslib.model.LightLoadErrorType
import com.gardatix.phoenix.lightslib.model.LightLoadList
import com.gardatix.phoenix.lightslib.model.LightLoadState
import com.gardatix.phoenix.lightslib.model.LightLoadStateList

/**
 * Copies id, roomId and name unchanged. A null capabilities list maps to an empty list, and a NONE
 * capability throws through toLightLoadCapability.
 */
fun toLightLoad(rpcLightLoad: RpcLightLoad) =
        LightLoad(
                id = rpcLightLoad.id,
                roomId = rpcLightLoad.roomId,
                name = rpcLightLoad.name,
                capabilities = toLightLoadCapabilities(rpcLightLoadCapabilities = rpcLightLoad.capabilities ?: emptyList())
        )

/**
 * Levels and duration are copied unchanged with no range check. Channel type, device state and
 * each load error go through their enum converters, and any of them can throw. A null loadErrors
 * list becomes empty.
 */
fun toLightLoadState(rpcLightLoadState: RpcLightLoadState) =
        LightLoadState(
                loadId = rpcLightLoadState.loadId,
                lightChannelType = toLightChannelType(rpcLightLoadState.lightChannelType),
                channelLevel = rpcLightLoadState.channelLevel,
                destinationLevel = rpcLightLoadState.destinationLevel,
                duration = rpcLightLoadState.duration,
                deviceState = toDeviceState(rpcLightLoadState.deviceState),
                loadErrors = toLightLoadErrors(rpcLightLoadErrors = rpcLightLoadState.loadErrors
                        ?: emptyList())
        )

/**
 * Keeps input order. An exception from any element aborts the whole mapping, so no partial list is
 * returned.
 */
fun toLightLoads(rpcLigtLoads: List<RpcLightLoad>) =
        rpcLigtLoads.map { toLightLoad(it) }

fun toLightLoadStates(rpcLightLoadStates: List<RpcLightLoadState>) =
        rpcLightLoadStates.map { toLightLoadState(it) }

/**
 * The revstamp is passed through unchanged alongside the converted states.
 */
fun toLightLoadStateList(rpcLightLoadStateList: RpcLightLoadStateList) =
        LightLoadStateList(
            loadStates = toLightLoadStates(rpcLightLoadStates = rpcLightLoadStateList.loadStates ?: emptyList()),
            revstamp = rpcLightLoadStateList.revstamp
        )

/**
 * The model's revstamp comes from the RPC field loadListRevstamp, not from a field named revstamp.
 */
fun toLightLoadList(rpcLightLoadList: RpcLightLoadList) =
        LightLoadList(
            loads = toLightLoads(rpcLigtLoads = rpcLightLoadList.loads ?: emptyList()),
            revstamp = rpcLightLoadList.loadListRevstamp
        )

fun toLightLoadCapabilities(rpcLightLoadCapabilities: List<RpcLightLoadCapability>) =
    rpcLightLoadCapabilities.map { toLightLoadCapability(it) }

/**
 * This when is an expression with no else branch, so a constant added to RpcLightLoadCapability
 * causes a compile error here until it is handled.
 */
fun toLightLoadCapability(rpcLightLoadCapability: RpcLightLoadCapability) =
        when (rpcLightLoadCapability) {
            RpcLightLoadCapability.SWITCHED -> LightLoadCapability.SWITCHED
            RpcLightLoadCapability.PRESET_2 -> LightLoadCapability.PRESET_2
            RpcLightLoadCapability.PRESET_3 -> LightLoadCapability.PRESET_3
            RpcLightLoadCapability.PRESET_4 -> LightLoadCapability.PRESET_4
            RpcLightLoadCapability.DIMMABLE -> LightLoadCapability.DIMMABLE
            RpcLightLoadCapability.RGB -> LightLoadCapability.RGB
            RpcLightLoadCapability.RGBW -> LightLoadCapability.RGBW
            RpcLightLoadCapability.COLOR_TEMP -> LightLoadCapability.COLOR_TEMP
            // NONE has no model counterpart and is rejected with UnknownEnumException instead of
            // being dropped from the list.
            RpcLightLoadCapability.NONE -> throw UnknownEnumException("RpcLightLoadCapability")
        }

/**
 * The five real channel types map one to one. Both sentinels throw, with different exception
 * types, so callers can tell a missing value from an unrecognised one.
 */
fun toLightChannelType(rpcLightChannelType: RpcLightChannelType) =
        when (rpcLightChannelType) {
            RpcLightChannelType.WHITE -> LightChannelType.WHITE
            RpcLightChannelType.RED -> LightChannelType.RED
            RpcLightChannelType.GREEN -> LightChannelType.GREEN
            RpcLightChannelType.BLUE -> LightChannelType.BLUE
            RpcLightChannelType.WHITE_COLOR_TEMP -> LightChannelType.WHITE_COLOR_TEMP
            RpcLightChannelType.UNINITIALIZED -> throw UninitializedEnumException("RpcLightChannelType")
            RpcLightChannelType.UNKNOWN -> throw UnknownEnumException("RpcLightChannelType")
        }

/**
 * Only ONLINE and OFFLINE map. UNKNOWN throws, so a state list that contains a device of unknown
 * status fails to convert.
 */
fun toDeviceState(rpcDeviceStateType: RpcDeviceStateType) =
        when (rpcDeviceStateType) {
            RpcDeviceStateType.ONLINE -> DeviceStateType.ONLINE
            RpcDeviceStateType.OFFLINE -> DeviceStateType.OFFLINE
            RpcDeviceStateType.UNKNOWN -> throw UnknownEnumException("RpcDeviceStateType")
        }

fun toLightLoadErrors(rpcLightLoadErrors: List<RpcLightLoadErrorType>) =
    rpcLightLoadErrors.map { toLightLoadError(it) }

/**
 * Each real error type maps to the model constant of the same name. The two sentinels throw, with
 * different exception types.
 */
fun toLightLoadError(rpcLightLoadErrorType: RpcLightLoadErrorType) =
        when (rpcLightLoadErrorType) {
            RpcLightLoadErrorType.IN_BOOT_LOADER -> LightLoadErrorType.IN_BOOT_LOADER
            RpcLightLoadErrorType.UNRESPONSIVE -> LightLoadErrorType.UNRESPONSIVE
            RpcLightLoadErrorType.FW_UPGRADE_FAILED -> LightLoadErrorType.FW_UPGRADE_FAILED
            RpcLightLoadErrorType.OVER_CURRENT -> LightLoadErrorType.OVER_CURRENT
            RpcLightLoadErrorType.SHORTED_OUTPUT -> LightLoadErrorType.SHORTED_OUTPUT
            RpcLightLoadErrorType.SHORTED_FET -> LightLoadErrorType.SHORTED_FET
            RpcLightLoadErrorType.OVER_TEMPERATURE -> LightLoadErrorType.OVER_TEMPERATURE
            RpcLightLoadErrorType.OVER_VOLTAGE -> LightLoadErrorType.OVER_VOLTAGE
            RpcLightLoadErrorType.ZERO_CROSS_SYNC_FAILURE -> LightLoadErrorType.ZERO_CROSS_SYNC_FAILURE
            RpcLightLoadErrorType.NO_AC_POWER -> LightLoadErrorType.NO_AC_POWER
            RpcLightLoadErrorType.BATTERY_LOW -> LightLoadErrorType.BATTERY_LOW
            // An UNKNOWN entry anywhere in loadErrors makes the whole toLightLoadState call throw.
            RpcLightLoadErrorType.UNKNOWN -> throw UnknownEnumException("RpcLightLoadErrorType")
            RpcLightLoadErrorType.UNINITIALIZED -> throw UninitializedEnumException("RpcLightLoadErrorType")
        }
