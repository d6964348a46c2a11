/*
 * Converts the RPC wrapper's custom-device objects into this library's model types, and converts
 * one command trigger type the other way. The list-level mappers hand each element to a per-item
 * mapper, and the per-item mappers call the enum mappers for status, errors, attributes, type,
 * unit and render hint. Wherever the RPC side holds a nullable collection, the mapper puts an
 * empty list in its place, so the model objects receive non-null lists. The functions are pure
 * top-level functions with no shared state, so they can be called in any order. Each enum mapper
 * is a `when` expression over its enum with no `else` branch, so a constant added to the source
 * enum stops compilation until it is mapped here.
 */
package com.gardatix.phoenix.customdeviceslib.mapper

import com.gardatix.phoenix.crestronwrapper.rpcbjects.common.RpcDeviceStateType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDevice
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceErrorType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model.RpcDeviceStateList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDeviceProperty
import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDevicePropertyAttribute
import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDevicePropertyAvailableValue
import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDevicePropertyRenderHint
import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDevicePropertyState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDevicePropertyType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDevicePropertyUnit
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.RpcCommandTriggerType
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceCommandTriggerType
import com.gardatix.phoenix.customdeviceslib.model.Device
import com.gardatix.phoenix.customdeviceslib.model.DeviceErrorType
import com.gardatix.phoenix.customdeviceslib.model.DeviceList
import com.gardatix.phoenix.customdeviceslib.model.DeviceState
import com.gardatix.phoenix.customdeviceslib.model.DeviceStateList
import com.gardatix.phoenix.customdeviceslib.model.DeviceStateType
import com.gardatix.phoenix.devicepropertymodels.DeviceProperty
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyAttribute
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyAvailableValue
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyRenderHint
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyState
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyType
import com.gardatix.phoenix.devicepropertymodels.DevicePropertyUnit

/**
 * Fallback for a property state whose RPC `id` is null, used only by `toDevicePropertyState`.
 */
private const val EMPTY = ""

/**
 * A null `devices` gives an empty list, and `revstamp` is copied unchanged. For example, a null
 * device list with revstamp 7 yields a `DeviceList` holding no devices and revstamp 7.
 */
fun toDeviceList(rpcDeviceList: RpcDeviceList): DeviceList =
    DeviceList(
        devices = rpcDeviceList.devices?.map { device ->
            toDevice(device)
        } ?: emptyList(),
        revstamp = rpcDeviceList.revstamp
    )

/**
 * Works like `toDeviceList` for states: a null `states` becomes an empty list, and the revstamp is
 * carried across as is.
 */
fun toDeviceStateList(rpcDeviceStateList: RpcDeviceStateList): DeviceStateList =
    DeviceStateList(
        states = rpcDeviceStateList.states?.map { deviceState ->
            toDeviceState(deviceState)
        } ?: emptyList(),
        revstamp = rpcDeviceStateList.revstamp
    )

/**
 * Takes a non-null list, unlike `toDeviceList`, and keeps size and order: three RPC devices give
 * three `Device`s in the same positions.
 */
fun toDevices(rpcDevices: List<RpcDevice>): List<Device> =
    rpcDevices.map { toDevice(it) }

fun toDeviceProperties(rpcDeviceProperties: List<RpcDeviceProperty>): List<DeviceProperty> =
    rpcDeviceProperties.map { toDeviceProperty(it) }

fun toDevicePropertyStates(rpcDevicePropertyStates: List<RpcDevicePropertyState>): List<DevicePropertyState> =
    rpcDevicePropertyStates.map { toDevicePropertyState(it) }

fun toDeviceStates(rpcDeviceStates: List<RpcDeviceState>): List<DeviceState> =
    rpcDeviceStates.map { toDeviceState(it) }

/**
 * Each entry is mapped rather than filtered, so `[BATTERY_LOW, UNINITIALIZED]` becomes
 * `[BATTERY_LOW, NONE]` and keeps its length of two.
 */
fun toDeviceErrors(errors: List<RpcDeviceErrorType>): List<DeviceErrorType> =
    errors.map { toDeviceError(it) }

fun toDevicePropertyAttributes(rpcDevicePropertyAttribute: List<RpcDevicePropertyAttribute>): List<DevicePropertyAttribute> =
    rpcDevicePropertyAttribute.map { toDevicePropertyAttribute(it) }

fun toDevicePropertyAvailableValues(rpcDevicePropertyAvailableValues: List<RpcDevicePropertyAvailableValue>): List<DevicePropertyAvailableValue> =
    rpcDevicePropertyAvailableValues.map { toDevicePropertyAvailableValue(it) }

/**
 * The arguments are positional, so their order must follow the constructor's parameter order.
 * Every field is copied without a null fallback.
 */
fun toDevicePropertyAvailableValue(rpcDevicePropertyAvailableValue: RpcDevicePropertyAvailableValue): DevicePropertyAvailableValue =
    DevicePropertyAvailableValue(
        rpcDevicePropertyAvailableValue.name,
        rpcDevicePropertyAvailableValue.localizedNameKey,
        rpcDevicePropertyAvailableValue.value,
        rpcDevicePropertyAvailableValue.category,
        rpcDevicePropertyAvailableValue.localizedCategoryKey,
        rpcDevicePropertyAvailableValue.enabled
    )

/**
 * The mapping is one-to-one. With no `else` branch, a new RPC attribute constant must be added
 * here before the code compiles.
 */
fun toDevicePropertyAttribute(rpcDevicePropertyAttribute: RpcDevicePropertyAttribute): DevicePropertyAttribute =
    when (rpcDevicePropertyAttribute) {
        RpcDevicePropertyAttribute.READ_ONLY -> DevicePropertyAttribute.READ_ONLY
        RpcDevicePropertyAttribute.NONE -> DevicePropertyAttribute.NONE
    }
/**
 * Only `id` and `memberIds` get fallbacks: `EMPTY` and an empty list. `key`, `value`, the two
 * flags and `objectClass` pass through as received, in positional order.
 */
fun toDevicePropertyState(rpcDevicePropertyState: RpcDevicePropertyState): DevicePropertyState =
    DevicePropertyState(
        rpcDevicePropertyState.key,
        rpcDevicePropertyState.value,
        rpcDevicePropertyState.isEnabled,
        rpcDevicePropertyState.isValueAvailable,
        rpcDevicePropertyState.id ?: EMPTY,
        rpcDevicePropertyState.objectClass,
        rpcDevicePropertyState.memberIds ?: emptyList()
    )

/**
 * A null `properties` becomes an empty list, so a state still carries its `deviceId` even when the
 * RPC object lists no property values.
 */
fun toDeviceState(rpcDeviceState: RpcDeviceState): DeviceState =
    DeviceState(
        rpcDeviceState.deviceId,
        toDevicePropertyStates(rpcDeviceState.properties ?: emptyList())
    )
fun toDeviceError(rpcDeviceErrorType: RpcDeviceErrorType): DeviceErrorType =
    when (rpcDeviceErrorType) {
        RpcDeviceErrorType.BATTERY_LOW -> DeviceErrorType.BATTERY_LOW
        // `UNINITIALIZED` collapses to `NONE`. Callers of `toDeviceErrors` therefore see `NONE`
        // entries in place of uninitialized ones.
        RpcDeviceErrorType.UNINITIALIZED -> DeviceErrorType.NONE
    }

fun toDeviceStateType(status: RpcDeviceStateType): DeviceStateType =
    when (status) {
        RpcDeviceStateType.ONLINE -> DeviceStateType.ONLINE
        RpcDeviceStateType.OFFLINE -> DeviceStateType.OFFLINE
        // `UNKNOWN` is reported as `OFFLINE`, so the model cannot tell an unknown status apart
        // from a confirmed offline one.
        RpcDeviceStateType.UNKNOWN -> DeviceStateType.OFFLINE
    }

/**
 * `status` goes through `toDeviceStateType` and `errors` through `toDeviceErrors`, with a null
 * error list treated as empty. The id, room, name and definition id are copied directly.
 */
fun toDevice(rpcDevice: RpcDevice): Device =
    Device(
        rpcDevice.id,
        rpcDevice.roomId,
        rpcDevice.name,
        toDeviceStateType(rpcDevice.status),
        toDeviceErrors(rpcDevice.errors ?: emptyList()),
        rpcDevice.deviceDefinitionId
    )

/**
 * `type` is passed to `toDevicePropertyType` without a null check. `attributes` and
 * `availableValues` default to empty lists.
 */
fun toDeviceProperty(rpcDeviceProperty: RpcDeviceProperty): DeviceProperty =
    DeviceProperty(
        rpcDeviceProperty.key,
        rpcDeviceProperty.name,
        rpcDeviceProperty.localizedNameKey,
        toDevicePropertyAttributes(rpcDeviceProperty.attributes ?: emptyList()),
        toDevicePropertyType(rpcDeviceProperty.type),
        rpcDeviceProperty.subtype,
        rpcDeviceProperty.unit?.let { toDevicePropertyUnit(it) } ?: DevicePropertyUnit.UNINITIALIZED,
        rpcDeviceProperty.renderHint?.let { toDevicePropertyRenderHint(it) } ?: DevicePropertyRenderHint.UNINITIALIZED,
        rpcDeviceProperty.minValue,
        rpcDeviceProperty.maxValue,
        rpcDeviceProperty.stepSize,
        toDevicePropertyAvailableValues(rpcDeviceProperty.availableValues ?: emptyList()),
        rpcDeviceProperty.parentPropertyKey,
        rpcDeviceProperty.className
    )

/**
 * Each RPC type maps to the model constant of the same name, including `UNINITIALIZED`.
 */
fun toDevicePropertyType(rpcDevicePropertyType: RpcDevicePropertyType): DevicePropertyType =
    when (rpcDevicePropertyType) {
        RpcDevicePropertyType.BOOLEAN -> DevicePropertyType.BOOLEAN
        RpcDevicePropertyType.STRING -> DevicePropertyType.STRING
        RpcDevicePropertyType.INTEGER -> DevicePropertyType.INTEGER
        RpcDevicePropertyType.DECIMAL -> DevicePropertyType.DECIMAL
        RpcDevicePropertyType.OBJECT_LIST -> DevicePropertyType.OBJECT_LIST
        RpcDevicePropertyType.OBJECT -> DevicePropertyType.OBJECT
        RpcDevicePropertyType.UNINITIALIZED -> DevicePropertyType.UNINITIALIZED
    }

/**
 * One-to-one by name. `NONE` and `UNINITIALIZED` stay distinct here, while a null unit in
 * `toDeviceProperty` never reaches this function.
 */
fun toDevicePropertyUnit(rpcDevicePropertyUnit: RpcDevicePropertyUnit): DevicePropertyUnit =
    when (rpcDevicePropertyUnit) {
        RpcDevicePropertyUnit.CELSIUS -> DevicePropertyUnit.CELSIUS
        RpcDevicePropertyUnit.FAHRENHEIT -> DevicePropertyUnit.FAHRENHEIT
        RpcDevicePropertyUnit.PERCENTAGE -> DevicePropertyUnit.PERCENTAGE
        RpcDevicePropertyUnit.MILLIVOLTS -> DevicePropertyUnit.MILLIVOLTS
        RpcDevicePropertyUnit.PARTS_PER_MILLION -> DevicePropertyUnit.PARTS_PER_MILLION
        RpcDevicePropertyUnit.GRAMS_PER_LITER -> DevicePropertyUnit.GRAMS_PER_LITER
        RpcDevicePropertyUnit.HOURS -> DevicePropertyUnit.HOURS
        RpcDevicePropertyUnit.MINUTES -> DevicePropertyUnit.MINUTES
        RpcDevicePropertyUnit.SECONDS -> DevicePropertyUnit.SECONDS
        RpcDevicePropertyUnit.MILLISECONDS -> DevicePropertyUnit.MILLISECONDS
        RpcDevicePropertyUnit.YEARS -> DevicePropertyUnit.YEARS
        RpcDevicePropertyUnit.MONTHS -> DevicePropertyUnit.MONTHS
        RpcDevicePropertyUnit.DAYS -> DevicePropertyUnit.DAYS
        RpcDevicePropertyUnit.PH -> DevicePropertyUnit.PH
        RpcDevicePropertyUnit.NONE -> DevicePropertyUnit.NONE
        RpcDevicePropertyUnit.UNINITIALIZED -> DevicePropertyUnit.UNINITIALIZED
    }

/**
 * One-to-one by name, with `NONE` and `UNINITIALIZED` kept separate, in the same way as the unit
 * mapper.
 */
fun toDevicePropertyRenderHint(rpcDevicePropertyRenderHint: RpcDevicePropertyRenderHint): DevicePropertyRenderHint =
    when (rpcDevicePropertyRenderHint) {
        RpcDevicePropertyRenderHint.ON_OFF -> DevicePropertyRenderHint.ON_OFF
        RpcDevicePropertyRenderHint.ON_OFF_VALUES -> DevicePropertyRenderHint.ON_OFF_VALUES
        RpcDevicePropertyRenderHint.SETPOINT_TARGET -> DevicePropertyRenderHint.SETPOINT_TARGET
        RpcDevicePropertyRenderHint.SETPOINT_ACTUAL -> DevicePropertyRenderHint.SETPOINT_ACTUAL
        RpcDevicePropertyRenderHint.SLIDER -> DevicePropertyRenderHint.SLIDER
        RpcDevicePropertyRenderHint.STATUS -> DevicePropertyRenderHint.STATUS
        RpcDevicePropertyRenderHint.NONE -> DevicePropertyRenderHint.NONE
        RpcDevicePropertyRenderHint.UNINITIALIZED -> DevicePropertyRenderHint.UNINITIALIZED
    }

/**
 * Runs the other way from the rest of the file, turning the library's trigger type into the RPC
 * type. All three constants keep their names.
 */
fun toRPCCommandTriggerType(customDeviceCommandTriggerType: CustomDeviceCommandTriggerType): RpcCommandTriggerType =
    when (customDeviceCommandTriggerType) {
        CustomDeviceCommandTriggerType.HIGH -> RpcCommandTriggerType.HIGH
        CustomDeviceCommandTriggerType.LOW -> RpcCommandTriggerType.LOW
        CustomDeviceCommandTriggerType.PULSE -> RpcCommandTriggerType.PULSE
    }
