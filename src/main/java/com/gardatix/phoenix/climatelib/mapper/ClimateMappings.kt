/*
 * Converts thermostat data between the RPC climate model and the library's own climate model,
 * mostly from RPC to library, with a few reverse mappers for schedule events, setpoint states,
 * days, fan settings, modes and extra-control modes and types. Each list extension maps its
 * elements one by one through the matching single-value mapper and keeps their order, and the
 * composite mappers chain these, for example toThermostatList → toThermostats → toThermostat →
 * toThermostatModes → toThermostatMode. On the inbound path a null RPC list becomes an empty list,
 * and the RPC UNINITIALIZED or UNKNOWN constants collapse into a default library value. Two
 * reverse mappers throw IllegalArgumentException for a NONE type, so a value that arrived as
 * UNINITIALIZED cannot be sent back. Every function here is a pure top-level extension with no
 * shared state, so calls can happen in any order.
 */
package com.gardatix.phoenix.climatelib.mapper

import com.gardatix.phoenix.climatelib.model.ScheduleDayOfWeek
import com.gardatix.phoenix.climatelib.model.Thermostat
import com.gardatix.phoenix.climatelib.model.ThermostatDeviceStateType
import com.gardatix.phoenix.climatelib.model.ThermostatErrorType
import com.gardatix.phoenix.climatelib.model.ThermostatExtraControl
import com.gardatix.phoenix.climatelib.model.ThermostatExtraControlCapability
import com.gardatix.phoenix.climatelib.model.ThermostatExtraControlMode
import com.gardatix.phoenix.climatelib.model.ThermostatExtraControlState
import com.gardatix.phoenix.climatelib.model.ThermostatExtraControlType
import com.gardatix.phoenix.climatelib.model.ThermostatFanSetting
import com.gardatix.phoenix.climatelib.model.ThermostatList
import com.gardatix.phoenix.climatelib.model.ThermostatMode
import com.gardatix.phoenix.climatelib.model.ThermostatOperationalState
import com.gardatix.phoenix.climatelib.model.ThermostatSchedule
import com.gardatix.phoenix.climatelib.model.ThermostatScheduleEvent
import com.gardatix.phoenix.climatelib.model.ThermostatScheduleOperationResult
import com.gardatix.phoenix.climatelib.model.ThermostatScheduleOperationResultCode
import com.gardatix.phoenix.climatelib.model.ThermostatSchedulerState
import com.gardatix.phoenix.climatelib.model.ThermostatSetpoint
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointMetadata
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointState
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointType
import com.gardatix.phoenix.climatelib.model.ThermostatState
import com.gardatix.phoenix.climatelib.model.ThermostatStateList
import com.gardatix.phoenix.climatelib.model.ThermostatUnit
import com.gardatix.phoenix.climatelib.model.ThermostatValue
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcScheduleDayOfWeek
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostat
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatErrorType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatExtraControl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatExtraControlCapability
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatExtraControlMode
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatExtraControlState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatExtraControlType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatFanSetting
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatMode
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatOperationalState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatSchedule
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatScheduleEvent
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatScheduleOperationResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatScheduleOperationResultCode
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatSchedulerState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatSetpoint
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatSetpointMetadata
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatSetpointState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatSetpointType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatStateList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatUnit
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatValue
import com.gardatix.phoenix.crestronwrapper.rpcbjects.common.RpcDeviceStateType

/**
 * The list mappers from here down to toRpcThermostatSetpointStates return a list of the same size
 * as their input, except the fan-setting mapper. They take non-null lists, so callers handle a
 * null list with ?. and ?: emptyList() themselves.
 */
internal fun List<RpcThermostatExtraControlCapability>.toThermostatExtraControlCapabilities() = map { it.toThermostatExtraControlCapability() }
internal fun List<RpcThermostatErrorType>.toThermostatErrorTypes() = map { it.toThermostatErrorType() }
internal fun List<RpcThermostatOperationalState>.toThermostatOperationalStates() = map { it.toThermostatOperationalState() }
internal fun List<RpcThermostatSetpointState>.toThermostatSetpointStates() = map { it.toThermostatSetpointState() }
internal fun List<RpcThermostatScheduleEvent>.toThermostatScheduleEvents() = map { it.toThermostatScheduleEvent() }
internal fun List<RpcThermostatMode>.toThermostatModes() = map { it.toThermostatMode() }
/**
 * Delegates to toThermostatSetPoint, spelled with a capital P, which also supplies the setpoint
 * metadata and the affected room ids.
 */
internal fun List<RpcThermostatSetpoint>.toThermostatSetpoints() = map { it.toThermostatSetPoint() }
// Circulate medium and circulate low settings are removed; all others are kept
internal fun List<RpcThermostatFanSetting>.toThermostatFanSettings() = map { it.toThermostatFanSetting() }
        .filter { it != ThermostatFanSetting.CIRCULATE_MEDIUM && it != ThermostatFanSetting.CIRCULATE_LOW }
internal fun List<RpcThermostatSchedule>.toThermostatSchedules() = map { it.toThermostatSchedule() }
internal fun List<RpcThermostatExtraControl>.toThermostatExtraControls() = map { it.toThermostatExtraControl() }
internal fun List<RpcThermostatExtraControlState>.toThermostatExtraControlStates() = map { it.toThermostatExtraControlState() }
/**
 * Expects non-null elements. toThermostatList runs filterNotNull first, so a null entry in the RPC
 * list never reaches toThermostat.
 */
internal fun List<RpcThermostat>.toThermostats() = map { it.toThermostat() }
internal fun List<RpcThermostatState>.toThermostatStates() = map { it.toThermostatState() }
/**
 * Throws IllegalArgumentException if any element has type NONE. Because map stops at the first
 * failure, nothing is returned for the elements that could be mapped.
 */
internal fun List<ThermostatSetpointState>.toRpcThermostatSetpointStates() = map { it.toRpcThermostatSetpointState() }
/**
 * A null thermostats list gives an empty list, and null entries are dropped before mapping, so
 * [t1, null, t2] yields two thermostats. The revstamp is passed through unchanged.
 */
internal fun RpcThermostatList.toThermostatList() = ThermostatList(thermostats?.filterNotNull()?.toThermostats() ?: emptyList(), revstamp)
/**
 * A null states list gives an empty list. Unlike the thermostat list, no filterNotNull step runs
 * here, so the elements are already non-null.
 */
internal fun RpcThermostatStateList.toThermostatStateList() = ThermostatStateList(states?.toThermostatStates() ?: emptyList(), revstamp)
/**
 * A null affectedRoomIds becomes an empty list. The metadata is mapped without a null check,
 * unlike the nullable setpointMetadata of an extra control. An UNINITIALIZED type becomes NONE.
 */
internal fun RpcThermostatSetpoint.toThermostatSetPoint() = ThermostatSetpoint(type.toThermostatSetpointType(), metadata.toThermostatSetpointMetadata(), affectedRoomIds ?: emptyList())
/**
 * The value is copied without scaling or conversion. Only the unit is mapped, and an UNINITIALIZED
 * unit becomes UNKNOWN.
 */
internal fun RpcThermostatValue.toThermostatValue() = ThermostatValue(value, unit.toThermostatUnit())
/**
 * currentSetting is copied as is. The type goes through toThermostatSetpointType, so an
 * UNINITIALIZED type becomes NONE.
 */
internal fun RpcThermostatSetpointState.toThermostatSetpointState() = ThermostatSetpointState(type.toThermostatSetpointType(), currentSetting)
/**
 * An UNINITIALIZED result code is reported as UNEXPECTED_ERROR, so callers never see a separate
 * uninitialized outcome. The eventId is passed through.
 */
internal fun RpcThermostatScheduleOperationResult.toThermostatScheduleOperationResult() = ThermostatScheduleOperationResult(eventId, resultCode.toThermostatScheduleOperationResultCode())
/**
 * Maps each day one to one and keeps the order. Duplicate days are kept.
 */
internal fun List<RpcScheduleDayOfWeek>.toScheduleDaysOfWeek() = map { it.toScheduleDayOfWeek() }

/**
 * This starts the outbound direction, which turns library values into RPC values.
 */
internal fun List<ScheduleDayOfWeek>.toRpcScheduleDaysOfWeek() = map {it.toRpcScheduleDayOfWeek()}
/**
 * Throws IllegalArgumentException when the type is NONE. A setpoint that came in with an
 * UNINITIALIZED RPC type therefore fails when it is converted back, instead of reaching the RPC
 * side.
 */
internal fun ThermostatSetpointState.toRpcThermostatSetpointState() = RpcThermostatSetpointState(type.toRpcThermostateSetpointType(), currentSetting)

/**
 * Builds the outbound event field by field. The id, name, enabled flag and timeToExecute are
 * copied unchanged, while the days and setpoints go through the reverse list mappers. Any setpoint
 * of type NONE makes the whole call throw.
 */
internal fun ThermostatScheduleEvent.toRpcThermostatScheduleEvent() = RpcThermostatScheduleEvent(
        id = id,
        name = name,
        enabled = enabled,
        daysOfWeek = daysOfWeek.toRpcScheduleDaysOfWeek(),
        timeToExecute = timeToExecute,
        setpoints = setpoints.toRpcThermostatSetpointStates()
)

/**
 * Scalar fields are copied. Each optional capability list becomes empty when null, so callers can
 * iterate it without null checks. The supported fan settings pass through the filtering list
 * mapper, so CIRCULATE_LOW and CIRCULATE_MEDIUM never appear in supportedFanSetting.
 */
internal fun RpcThermostat.toThermostat() = Thermostat(
        id = id,
        roomId = roomId,
        name = name,
        heatCoolDeadband = heatCoolDeadband,
        supportedModes = supportedModes?.toThermostatModes()
                ?: emptyList(),
        supportedSetpoints = supportedSetpoints?.toThermostatSetpoints()
                ?: emptyList(),
        supportedFanSetting = supportedFanSetting?.toThermostatFanSettings()
                ?: emptyList(),
        supportedExtraControls = supportedExtraControls?.toThermostatExtraControls()
                ?: emptyList(),
        schedule = schedule?.toThermostatSchedules()
                ?: emptyList()
)

/**
 * currentTemperature and the scalar enums are mapped without null checks, while the list fields
 * default to empty. currentFanSetting uses the single-value mapper, not the filtering list mapper,
 * so a current setting of CIRCULATE_LOW is kept even though it is filtered out of
 * supportedFanSetting. The schedule and event ids are copied unchanged.
 */
internal fun RpcThermostatState.toThermostatState() = ThermostatState(
        thermostatId = thermostatId,
        currentTemperature = currentTemperature.toThermostatValue(),
        currentMode = currentMode.toThermostatMode(),
        currentSetPointStates = currentSetPointStates?.toThermostatSetpointStates()
                ?: emptyList(),
        currentFanSetting = currentFanSetting.toThermostatFanSetting(),
        currentOperationalStates = currentOperationalStates?.toThermostatOperationalStates()
                ?: emptyList(),
        currentExtraControlStates = currentExtraControlStates?.toThermostatExtraControlStates()
                ?: emptyList(),
        currentSchedulerState = currentSchedulerState.toThermostatSchedulerState(),
        currentScheduleId = currentScheduleId,
        currentScheduleEventId = currentScheduleEventId,
        nextScheduleEventId = nextScheduleEventId,
        deviceState = deviceState.toThermostatDeviceStateType(),
        thermostatErrors = thermostatErrors?.toThermostatErrorTypes()
                ?: emptyList()
)

/**
 * minValue, maxValue and stepSize are copied without conversion, so they stay in the same unit as
 * the mapped unit field.
 */
internal fun RpcThermostatSetpointMetadata.toThermostatSetpointMetadata() = ThermostatSetpointMetadata(
        minValue = minValue,
        maxValue = maxValue,
        stepSize = stepSize,
        unit = unit.toThermostatUnit()
)

/**
 * Arguments are positional. A missing setpointMetadata stays null rather than becoming a default,
 * while the null room-id and capability lists become empty lists.
 */
internal fun RpcThermostatExtraControl.toThermostatExtraControl() = ThermostatExtraControl(
        type.toThermostatExtraControlType(),
        setpointMetadata?.toThermostatSetpointMetadata(),
        affectedRoomIds ?: emptyList(),
        capabilities?.toThermostatExtraControlCapabilities() ?: emptyList()
)

/**
 * A null currentReading stays null, and currentSetpoint is copied as is. An UNINITIALIZED mode is
 * reported as OFF.
 */
internal fun RpcThermostatExtraControlState.toThermostatExtraControlState() = ThermostatExtraControlState(
        type.toThermostatExtraControlType(),
        currentReading?.toThermostatValue(),
        currentSetpoint,
        currentMode.toThermostatExtraControlMode(),
        operationalStateActive
)

/**
 * A null events list becomes empty, and null entries inside it are dropped before mapping.
 */
internal fun RpcThermostatSchedule.toThermostatSchedule() = ThermostatSchedule(
        id = id,
        name = name,
        enabled = enabled,
        events = events?.filterNotNull()?.toThermostatScheduleEvents()
                ?: emptyList()
)

/**
 * Null days or setpoints become empty lists. This is the inverse of toRpcThermostatScheduleEvent,
 * except that inbound setpoint types may become NONE, which the outbound path rejects.
 */
internal fun RpcThermostatScheduleEvent.toThermostatScheduleEvent() = ThermostatScheduleEvent(
        id = id,
        name = name,
        enabled = enabled,
        daysOfWeek = daysOfWeek?.toScheduleDaysOfWeek()
                ?: emptyList(),
        timeToExecute = timeToExecute,
        setpoints = setpoints?.toThermostatSetpointStates()
                ?: emptyList()
)

/**
 * The when is used as an expression without else, so adding a constant to the RPC enum fails
 * compilation until it is mapped here. UNINITIALIZED is reported as OFF, so the library model has
 * no uninitialized mode.
 */
internal fun RpcThermostatMode.toThermostatMode() = when (this) {
    RpcThermostatMode.HEAT -> ThermostatMode.HEAT
    RpcThermostatMode.COOL -> ThermostatMode.COOL
    RpcThermostatMode.OFF -> ThermostatMode.OFF
    RpcThermostatMode.SINGLE_AUTO -> ThermostatMode.SINGLE_AUTO
    RpcThermostatMode.DUAL_AUTO -> ThermostatMode.DUAL_AUTO
    RpcThermostatMode.AUX_HEAT -> ThermostatMode.AUX_HEAT
    RpcThermostatMode.UNINITIALIZED -> ThermostatMode.OFF
    RpcThermostatMode.NONE_SUPPORTED -> ThermostatMode.NONE_SUPPORTED
}

/**
 * Unlike the list variant, this single-value mapper keeps CIRCULATE_LOW and CIRCULATE_MEDIUM. An
 * UNINITIALIZED setting becomes OFF, and the list mapper keeps it, since its filter runs after
 * this mapping: [AUTO, CIRCULATE_LOW, UNINITIALIZED] gives [AUTO, OFF].
 */
internal fun RpcThermostatFanSetting.toThermostatFanSetting() = when (this) {
    RpcThermostatFanSetting.NONE_SUPPORTED -> ThermostatFanSetting.NONE_SUPPORTED
    RpcThermostatFanSetting.OFF -> ThermostatFanSetting.OFF
    RpcThermostatFanSetting.ON -> ThermostatFanSetting.ON
    RpcThermostatFanSetting.AUTO -> ThermostatFanSetting.AUTO
    RpcThermostatFanSetting.LOW -> ThermostatFanSetting.LOW
    RpcThermostatFanSetting.MEDIUM -> ThermostatFanSetting.MEDIUM
    RpcThermostatFanSetting.HIGH -> ThermostatFanSetting.HIGH
    RpcThermostatFanSetting.CIRCULATE -> ThermostatFanSetting.CIRCULATE
    RpcThermostatFanSetting.CIRCULATE_LOW -> ThermostatFanSetting.CIRCULATE_LOW
    RpcThermostatFanSetting.CIRCULATE_MEDIUM -> ThermostatFanSetting.CIRCULATE_MEDIUM
    RpcThermostatFanSetting.UNINITIALIZED -> ThermostatFanSetting.OFF
}

/**
 * UNINITIALIZED becomes NONE, which is the one value toRpcThermostateSetpointType refuses to map
 * back.
 */
internal fun RpcThermostatSetpointType.toThermostatSetpointType() = when (this) {
    RpcThermostatSetpointType.HEAT -> ThermostatSetpointType.HEAT
    RpcThermostatSetpointType.COOL -> ThermostatSetpointType.COOL
    RpcThermostatSetpointType.SINGLE_AUTO -> ThermostatSetpointType.SINGLE_AUTO
    RpcThermostatSetpointType.UNINITIALIZED -> ThermostatSetpointType.NONE
}

/**
 * Both UNKNOWN and UNINITIALIZED become UNKNOWN, so the two are indistinguishable after mapping.
 */
internal fun RpcThermostatUnit.toThermostatUnit() = when (this) {
    RpcThermostatUnit.DECI_FAHRENHEIT -> ThermostatUnit.DECI_FAHRENHEIT
    RpcThermostatUnit.DECI_CELSIUS -> ThermostatUnit.DECI_CELSIUS
    RpcThermostatUnit.PERCENTAGE -> ThermostatUnit.PERCENTAGE
    RpcThermostatUnit.UNKNOWN -> ThermostatUnit.UNKNOWN
    RpcThermostatUnit.UNINITIALIZED -> ThermostatUnit.UNKNOWN
}

/**
 * UNINITIALIZED becomes NONE. toRpcThermostatExtraControlType throws for NONE, so such a control
 * cannot be sent back.
 */
internal fun RpcThermostatExtraControlType.toThermostatExtraControlType() = when (this) {
    RpcThermostatExtraControlType.HUMIDITY -> ThermostatExtraControlType.HUMIDITY
    RpcThermostatExtraControlType.FLOOR_WARMING -> ThermostatExtraControlType.FLOOR_WARMING
    RpcThermostatExtraControlType.UNINITIALIZED -> ThermostatExtraControlType.NONE
}

/**
 * A one-to-one mapping with no uninitialized constant to collapse. NONE maps to NONE.
 */
internal fun RpcThermostatExtraControlCapability.toThermostatExtraControlCapability() = when (this) {
    RpcThermostatExtraControlCapability.ON -> ThermostatExtraControlCapability.ON
    RpcThermostatExtraControlCapability.OFF -> ThermostatExtraControlCapability.OFF
    RpcThermostatExtraControlCapability.AUTO -> ThermostatExtraControlCapability.AUTO
    RpcThermostatExtraControlCapability.OPERATIONAL_STATE_FEEDBACK -> ThermostatExtraControlCapability.OPERATIONAL_STATE_FEEDBACK
    RpcThermostatExtraControlCapability.CURRENT_READING -> ThermostatExtraControlCapability.CURRENT_READING
    RpcThermostatExtraControlCapability.NONE -> ThermostatExtraControlCapability.NONE
}

/**
 * UNINITIALIZED becomes OFF. The reverse mapper has no uninitialized case, so a round trip sends
 * OFF.
 */
internal fun RpcThermostatExtraControlMode.toThermostatExtraControlMode() = when (this) {
    RpcThermostatExtraControlMode.ON -> ThermostatExtraControlMode.ON
    RpcThermostatExtraControlMode.OFF -> ThermostatExtraControlMode.OFF
    RpcThermostatExtraControlMode.AUTO -> ThermostatExtraControlMode.AUTO
    RpcThermostatExtraControlMode.NOT_SUPPORTED -> ThermostatExtraControlMode.NOT_SUPPORTED
    RpcThermostatExtraControlMode.UNINITIALIZED -> ThermostatExtraControlMode.OFF
}

/**
 * UNKNOWN and UNINITIALIZED both become NONE. A list such as [HEAT_ACTIVE, UNKNOWN] therefore maps
 * to [HEAT_ACTIVE, NONE] rather than dropping the entry.
 */
internal fun RpcThermostatOperationalState.toThermostatOperationalState() = when (this) {
    RpcThermostatOperationalState.HEAT_ACTIVE -> ThermostatOperationalState.HEAT_ACTIVE
    RpcThermostatOperationalState.COOL_ACTIVE -> ThermostatOperationalState.COOL_ACTIVE
    RpcThermostatOperationalState.AUX_HEAT_ACTIVE -> ThermostatOperationalState.AUX_HEAT_ACTIVE
    RpcThermostatOperationalState.FAN_ACTIVE -> ThermostatOperationalState.FAN_ACTIVE
    RpcThermostatOperationalState.UNKNOWN -> ThermostatOperationalState.NONE
    RpcThermostatOperationalState.UNINITIALIZED -> ThermostatOperationalState.NONE
}

/**
 * UNKNOWN and UNINITIALIZED both become INACTIVE, so an unreported scheduler state reads the same
 * as an inactive one.
 */
internal fun RpcThermostatSchedulerState.toThermostatSchedulerState() = when (this) {
    RpcThermostatSchedulerState.INACTIVE -> ThermostatSchedulerState.INACTIVE
    RpcThermostatSchedulerState.ACTIVE -> ThermostatSchedulerState.ACTIVE
    RpcThermostatSchedulerState.TEMPORARY_OVERRIDE -> ThermostatSchedulerState.TEMPORARY_OVERRIDE
    RpcThermostatSchedulerState.UNKNOWN -> ThermostatSchedulerState.INACTIVE
    RpcThermostatSchedulerState.UNINITIALIZED -> ThermostatSchedulerState.INACTIVE
}

/**
 * UNINITIALIZED becomes NONE and stays in the error list as a NONE entry; it is not removed.
 */
internal fun RpcThermostatErrorType.toThermostatErrorType() = when (this) {
    RpcThermostatErrorType.INVALID_SPACE_TEMPERATURE_SENSOR -> ThermostatErrorType.INVALID_SPACE_TEMPERATURE_SENSOR
    RpcThermostatErrorType.INVALID_HUMIDITY_SENSOR -> ThermostatErrorType.INVALID_HUMIDITY_SENSOR
    RpcThermostatErrorType.INVALID_FLOOR_TEMPERATURE_SENSOR -> ThermostatErrorType.INVALID_FLOOR_TEMPERATURE_SENSOR
    RpcThermostatErrorType.INVALID_OUTDOOR_TEMPERATURE_SENSOR -> ThermostatErrorType.INVALID_OUTDOOR_TEMPERATURE_SENSOR
    RpcThermostatErrorType.BATTERY_LOW -> ThermostatErrorType.BATTERY_LOW
    RpcThermostatErrorType.UNINITIALIZED -> ThermostatErrorType.NONE
}

/**
 * The UNINITIALIZED code becomes UNEXPECTED_ERROR. The same mapping is used by
 * toThermostatScheduleOperationResult.
 */
internal fun RpcThermostatScheduleOperationResultCode.toThermostatScheduleOperationResultCode() = when (this) {
    RpcThermostatScheduleOperationResultCode.UNEXPECTED_ERROR -> ThermostatScheduleOperationResultCode.UNEXPECTED_ERROR
    RpcThermostatScheduleOperationResultCode.SUCCESS -> ThermostatScheduleOperationResultCode.SUCCESS
    RpcThermostatScheduleOperationResultCode.INVALID_NAME -> ThermostatScheduleOperationResultCode.INVALID_NAME
    RpcThermostatScheduleOperationResultCode.DUPLICATE_NAME -> ThermostatScheduleOperationResultCode.DUPLICATE_NAME
    RpcThermostatScheduleOperationResultCode.INVALID_SETPOINTS -> ThermostatScheduleOperationResultCode.INVALID_SETPOINTS
    RpcThermostatScheduleOperationResultCode.SCHEDULER_NOT_AVAILABLE -> ThermostatScheduleOperationResultCode.SCHEDULER_NOT_AVAILABLE
    RpcThermostatScheduleOperationResultCode.UNINITIALIZED -> ThermostatScheduleOperationResultCode.UNEXPECTED_ERROR
}

/**
 * UNKNOWN becomes OFFLINE, so only an explicit ONLINE reports the thermostat as online.
 */
internal fun RpcDeviceStateType.toThermostatDeviceStateType() = when (this) {
    RpcDeviceStateType.ONLINE -> ThermostatDeviceStateType.ONLINE
    RpcDeviceStateType.OFFLINE -> ThermostatDeviceStateType.OFFLINE
    RpcDeviceStateType.UNKNOWN -> ThermostatDeviceStateType.OFFLINE
}

/**
 * A one-to-one mapping of the seven days. It is the exact inverse of toRpcScheduleDayOfWeek.
 */
internal fun RpcScheduleDayOfWeek.toScheduleDayOfWeek() = when (this) {
    RpcScheduleDayOfWeek.MONDAY -> ScheduleDayOfWeek.MONDAY
    RpcScheduleDayOfWeek.TUESDAY -> ScheduleDayOfWeek.TUESDAY
    RpcScheduleDayOfWeek.WEDNESDAY -> ScheduleDayOfWeek.WEDNESDAY
    RpcScheduleDayOfWeek.THURSDAY -> ScheduleDayOfWeek.THURSDAY
    RpcScheduleDayOfWeek.FRIDAY -> ScheduleDayOfWeek.FRIDAY
    RpcScheduleDayOfWeek.SATURDAY -> ScheduleDayOfWeek.SATURDAY
    RpcScheduleDayOfWeek.SUNDAY -> ScheduleDayOfWeek.SUNDAY
}

/**
 * A one-to-one mapping of the seven days with no failing case, so day lists always convert
 * outbound.
 */
internal fun ScheduleDayOfWeek.toRpcScheduleDayOfWeek() = when (this) {
    ScheduleDayOfWeek.MONDAY -> RpcScheduleDayOfWeek.MONDAY
    ScheduleDayOfWeek.TUESDAY -> RpcScheduleDayOfWeek.TUESDAY
    ScheduleDayOfWeek.WEDNESDAY -> RpcScheduleDayOfWeek.WEDNESDAY
    ScheduleDayOfWeek.THURSDAY -> RpcScheduleDayOfWeek.THURSDAY
    ScheduleDayOfWeek.FRIDAY -> RpcScheduleDayOfWeek.FRIDAY
    ScheduleDayOfWeek.SATURDAY -> RpcScheduleDayOfWeek.SATURDAY
    ScheduleDayOfWeek.SUNDAY -> RpcScheduleDayOfWeek.SUNDAY
}

/**
 * The library enum has no uninitialized constant, so this mapper never produces the RPC
 * UNINITIALIZED value.
 */
internal fun ThermostatExtraControlMode.toRpcThermostatExtraControlMode() = when (this) {
    ThermostatExtraControlMode.ON -> RpcThermostatExtraControlMode.ON
    ThermostatExtraControlMode.OFF -> RpcThermostatExtraControlMode.OFF
    ThermostatExtraControlMode.AUTO -> RpcThermostatExtraControlMode.AUTO
    ThermostatExtraControlMode.NOT_SUPPORTED -> RpcThermostatExtraControlMode.NOT_SUPPORTED
}

/**
 * Throws IllegalArgumentException for NONE, which is what an RPC UNINITIALIZED type becomes on the
 * way in.
 */
internal fun ThermostatExtraControlType.toRpcThermostatExtraControlType() = when (this) {
    ThermostatExtraControlType.HUMIDITY -> RpcThermostatExtraControlType.HUMIDITY
    ThermostatExtraControlType.FLOOR_WARMING -> RpcThermostatExtraControlType.FLOOR_WARMING
    ThermostatExtraControlType.NONE -> throw IllegalArgumentException("Cannot map ThermostatExtraControlType NONE")
}


/**
 * Throws IllegalArgumentException for NONE, so a setpoint state or schedule event holding it
 * cannot be converted for the RPC side. toRpcThermostatSetpointState depends on this.
 */
internal fun ThermostatSetpointType.toRpcThermostateSetpointType() = when (this) {
    ThermostatSetpointType.HEAT -> RpcThermostatSetpointType.HEAT
    ThermostatSetpointType.COOL -> RpcThermostatSetpointType.COOL
    ThermostatSetpointType.SINGLE_AUTO -> RpcThermostatSetpointType.SINGLE_AUTO
    ThermostatSetpointType.NONE -> throw IllegalArgumentException("Cannot map ThermostatSetpointType NONE")
}

/**
 * Maps all ten library settings, including CIRCULATE_LOW and CIRCULATE_MEDIUM, even though those
 * two are filtered out of each thermostat's supported list. It never produces UNINITIALIZED.
 */
internal fun ThermostatFanSetting.toRpcThermostatFanSetting() = when (this) {
    ThermostatFanSetting.NONE_SUPPORTED -> RpcThermostatFanSetting.NONE_SUPPORTED
    ThermostatFanSetting.OFF -> RpcThermostatFanSetting.OFF
    ThermostatFanSetting.ON -> RpcThermostatFanSetting.ON
    ThermostatFanSetting.AUTO -> RpcThermostatFanSetting.AUTO
    ThermostatFanSetting.LOW -> RpcThermostatFanSetting.LOW
    ThermostatFanSetting.MEDIUM -> RpcThermostatFanSetting.MEDIUM
    ThermostatFanSetting.HIGH -> RpcThermostatFanSetting.HIGH
    ThermostatFanSetting.CIRCULATE -> RpcThermostatFanSetting.CIRCULATE
    ThermostatFanSetting.CIRCULATE_LOW -> RpcThermostatFanSetting.CIRCULATE_LOW
    ThermostatFanSetting.CIRCULATE_MEDIUM -> RpcThermostatFanSetting.CIRCULATE_MEDIUM
}

/**
 * A direct one-to-one mapping that never yields UNINITIALIZED. An inbound UNINITIALIZED mode
 * becomes OFF, so a round trip sends OFF.
 */
internal fun ThermostatMode.toRpcThermostatMode() = when (this) {
    ThermostatMode.HEAT -> RpcThermostatMode.HEAT
    ThermostatMode.COOL -> RpcThermostatMode.COOL
    ThermostatMode.OFF -> RpcThermostatMode.OFF
    ThermostatMode.SINGLE_AUTO -> RpcThermostatMode.SINGLE_AUTO
    ThermostatMode.DUAL_AUTO -> RpcThermostatMode.DUAL_AUTO
    ThermostatMode.AUX_HEAT -> RpcThermostatMode.AUX_HEAT
    ThermostatMode.NONE_SUPPORTED -> RpcThermostatMode.NONE_SUPPORTED
}
