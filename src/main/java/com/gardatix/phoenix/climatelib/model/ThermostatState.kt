/*
 * Holds one snapshot of a thermostat: its temperature, mode, setpoints, fan setting, operational
 * and extra-control states, schedule position, device state and error list. It also derives
 * connectivity and warning flags from that state. EMPTY supplies a default with -1 ids, OFF modes,
 * an OFFLINE device state and empty lists.
 */
package com.gardatix.phoenix.climatelib.model

data class ThermostatState(
    val thermostatId: Int,
    val currentTemperature: ThermostatValue,
    val currentMode: ThermostatMode,
    val currentSetPointStates: List<ThermostatSetpointState>,
    val currentFanSetting: ThermostatFanSetting,
    val currentOperationalStates: List<ThermostatOperationalState>,
    val currentExtraControlStates: List<ThermostatExtraControlState>,
    val currentSchedulerState: ThermostatSchedulerState,
    val currentScheduleId: Int,
    val currentScheduleEventId: Int,
    val nextScheduleEventId: Int,
    val deviceState: ThermostatDeviceStateType,
    val thermostatErrors: List<ThermostatErrorType>,
) {

    companion object {
        /**
         * With these values, EMPTY reports isOffline true, isOnline false, and no low battery or
         * warning.
         */
        val EMPTY = ThermostatState(
            thermostatId = -1,
            currentTemperature = ThermostatValue.EMPTY,
            currentMode = ThermostatMode.OFF,
            currentSetPointStates = listOf(),
            currentFanSetting = ThermostatFanSetting.OFF,
            currentOperationalStates = listOf(),
            currentExtraControlStates = listOf(),
            currentSchedulerState = ThermostatSchedulerState.INACTIVE,
            currentScheduleId = -1,
            currentScheduleEventId = -1,
            nextScheduleEventId = -1,
            deviceState = ThermostatDeviceStateType.OFFLINE,
            thermostatErrors = listOf()
        )
    }

    /**
     * isOffline and isOnline each test one enum value, so they are exact opposites only if
     * ThermostatDeviceStateType has just these two values.
     */
    val isOffline: Boolean
        get() = deviceState == ThermostatDeviceStateType.OFFLINE

    val isOnline: Boolean
        get() = deviceState == ThermostatDeviceStateType.ONLINE

    /**
     * Computed on first read, then cached; because it is declared in the class body, it is not
     * part of the data class equals or hashCode.
     */
    val hasLowBattery by lazy {
        thermostatErrors.contains(ThermostatErrorType.BATTERY_LOW)
    }

    /**
     * Only low battery and the four invalid-sensor errors count as warnings, so other error types
     * leave this false. For example, [BATTERY_LOW] makes both this and hasLowBattery true.
     */
    val hasWarning by lazy {
        thermostatErrors.any {
            it == ThermostatErrorType.BATTERY_LOW ||
            it == ThermostatErrorType.INVALID_OUTDOOR_TEMPERATURE_SENSOR ||
            it == ThermostatErrorType.INVALID_FLOOR_TEMPERATURE_SENSOR ||
            it == ThermostatErrorType.INVALID_HUMIDITY_SENSOR ||
            it == ThermostatErrorType.INVALID_SPACE_TEMPERATURE_SENSOR
        }
    }
}
