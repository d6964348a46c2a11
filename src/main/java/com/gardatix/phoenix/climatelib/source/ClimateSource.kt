package com.gardatix.phoenix.climatelib.source

import com.gardatix.phoenix.climatelib.model.ThermostatExtraControlMode
import com.gardatix.phoenix.climatelib.model.ThermostatExtraControlType
import com.gardatix.phoenix.climatelib.model.ThermostatFanSetting
import com.gardatix.phoenix.climatelib.model.ThermostatList
import com.gardatix.phoenix.climatelib.model.ThermostatMode
import com.gardatix.phoenix.climatelib.model.ThermostatScheduleEvent
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointType
import com.gardatix.phoenix.climatelib.model.ThermostatStateList

import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * Source of thermostats, their states and the commands that change them.
 */
interface ClimateSource {

    /**
     *  return a Flowable with ALL the available thermostats and their data
     */
    fun thermostats(revstamp: Long = 0): Flowable<ThermostatList>

    /**
     * Stream live updates of the thermostats states
     */
    fun thermostatStates(): Flowable<ThermostatStateList>

    /**
     * Tells the source how frequently it should notify state changes of the thermostat list.
     *
     * @param minimumTime (in milliseconds) the time window in which the source will buffer state changes.
     */
    fun setThermostatListChangedMinimumTime(minimumTime: Int): Completable

    /**
     * Tells the source how frequently it should notify state changes of the thermostat states.
     *
     * @param minimumTime (in milliseconds) the time window in which the source will buffer state changes.
     */
    fun setThermostatStateChangedMinimumTime(minimumTime: Int): Completable

    /**
     * Change the operation mode on the specified thermostat
     *
     * @param thermostatId the unique id of a thermostat
     * @param newMode requested new mode for this thermostat
     */
    fun setMode(thermostatId: Int, newMode: ThermostatMode): Completable

    /**
     * Change the setpoint on this specified thermostat.
     *
     * @param thermostatId the unique id of a thermostat
     * @param type the setpoint type to change
     * @param newSetting new setpoint value
     */
    fun setSetpoint(thermostatId: Int, type: ThermostatSetpointType, newSetting: Int): Completable

    /**
     * Change the fan speed on the specified thermostat.
     * @param thermostatId the unique id of a thermostat
     * @param newSpeed new fan speed to set the fan to
     */
    fun setFanSpeed(thermostatId: Int, newSpeed: ThermostatFanSetting): Completable

    /**
     * Set the enabled/disabled state of the specified thermostat schedule
     *
     * @param thermostatId the unique id of a thermostat
     * @param scheduleId the unique id of a schedule
     * @param enabledState the desired state of the schedule (true for enabled, false for disabled)
     */
    fun setThermostatScheduleState(thermostatId: Int, scheduleId: Int, enabledState: Boolean): Completable

    /**
     * Add or update a schedule event for the specified schedule
     *
     * @param thermostatId the unique id of a thermostat
     * @param scheduleId the unique id of a schedule
     * @param newOrModifiedEvent the thermostat schedule event to be added (or updated)
     */
    fun addOrUpdateThermostatScheduleEvent(thermostatId: Int, scheduleId: Int, newOrModifiedEvent: ThermostatScheduleEvent): Completable

    /**
     * Delete an existing schedule event for the specified schedule
     *
     * @param thermostatId the unique id of a thermostat
     * @param scheduleId the unique id of a schedule
     * @param eventId the unique identifier of the event to delete
     */
    fun deleteThermostatScheduleEvent(thermostatId: Int, scheduleId: Int, eventId: Int): Completable

    /**
     * Set the specified thermostat's extra control mode to the specified mode
     *
     * @param thermostatId the unique id of a thermostat
     * @param type the extra control type to change
     * @param newSetting the new extra control mode setting to set
     */
    fun setExtraControlMode(thermostatId: Int, type: ThermostatExtraControlType, newSetting: ThermostatExtraControlMode): Completable

    /**
     * Set the specified thermostat's extra control setpoint type to the specified value
     *
     * @param thermostatId the unique id of a thermostat
     * @param type the extra control type to change
     * @param newSetting the new extra control setpoint setting to set
     */
    fun setExtraControlSetpoint(thermostatId: Int, type: ThermostatExtraControlType, newSetting: Int): Completable
}
