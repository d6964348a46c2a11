/*
 * Declares the climate RPC contract as an RxJava interface: three calls return a Single carrying a
 * schedule result, a thermostat list or a state list, and the rest return Completable, which
 * signals only success or error. The companion object holds string names for one instance, its
 * event channel, fifteen commands and three events. The command strings match the method names one
 * to one, though the interface itself never references them. Defaults for revstamps and minimum
 * times are declared here, so Kotlin implementations inherit them and cannot redeclare them.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate

import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatExtraControlMode
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatExtraControlType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatFanSetting
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatMode
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatScheduleEvent
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatScheduleOperationResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatSetpointType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatStateList

import io.reactivex.Completable
import io.reactivex.Single

interface IRpcClimate {

    companion object {
        const val INSTANCE_NAME = "IRpcClimate"
        /**
         * Built from INSTANCE_NAME, so it evaluates to "IRpcClimate.Event" and changes whenever
         * that constant does.
         */
        const val EVENT = "$INSTANCE_NAME.Event"

        // Commands

        const val COMMAND_ADD_OR_UPDATE_THERMOSTAT_SCHEDULE_EVENT = "AddOrUpdateThermostatScheduleEvent"
        const val COMMAND_DELETE_THERMOSTAT_SCHEDULE_EVENT = "DeleteThermostatScheduleEvent"
        const val COMMAND_GET_ALL_THERMOSTAT_STATES = "GetAllThermostatStates"
        const val COMMAND_GET_ALL_THERMOSTATS = "GetAllThermostats"
        const val COMMAND_REQUEST_ALL_THERMOSTAT_STATE_CHANGED_EVENTS = "RequestAllThermostatStateChangedEvents"
        const val COMMAND_REQUEST_THERMOSTAT_STATE_CHANGED_EVENTS = "RequestThermostatStateChangedEvents"
        const val COMMAND_SET_EXTRA_CONTROL_MODE = "SetExtraControlMode"
        const val COMMAND_SET_EXTRA_CONTROL_SETPOINT = "SetExtraControlSetpoint"
        const val COMMAND_SET_FAN_SPEED = "SetFanSpeed"
        const val COMMAND_SET_MODE = "SetMode"
        const val COMMAND_SET_SETPOINT = "SetSetpoint"
        const val COMMAND_SET_THERMOSTAT_LIST_CHANGED_MINIMUM_TIME = "SetThermostatListChangedMinimumTime"
        const val COMMAND_SET_THERMOSTAT_SCHEDULE_STATE = "SetThermostatScheduleState"
        const val COMMAND_SET_THERMOSTAT_STATE_CHANGED_MINIMUM_TIME = "SetThermostatStateChangedMinimumTime"
        const val COMMAND_STOP_ALL_THERMOSTAT_CHANGED_EVENTS = "StopAllThermostatStateChangedEvents"

        // Events

        const val EVENT_CLIMATE_ERROR = "ClimateErrorEvent"
        const val EVENT_THERMOSTAT_LIST_CHANGED = "ThermostatListChangedEvent"
        const val EVENT_THERMOSTAT_STATES_CHANGED_EVENT = "ThermostatStatesChangedEvent"
    }

    fun addOrUpdateThermostatScheduleEvent(thermostatId: Int, scheduleId: Int, newOrModifiedEvent: RpcThermostatScheduleEvent): Single<RpcThermostatScheduleOperationResult>
    fun deleteThermostatScheduleEvent(thermostatId: Int, scheduleId: Int, eventId: Int): Completable
    /**
     * Both getAll calls default their revstamp to 0 when the caller passes none; the interface
     * gives the value no other meaning.
     */
    fun getAllThermostatStates(thermostatStateRevstamp: Long = 0): Single<RpcThermostatStateList>
    fun getAllThermostats(thermostatListRevstamp: Long = 0): Single<RpcThermostatList>
    fun requestAllThermostatStateChangedEvents(minimumTime: Int = 500): Completable
    /**
     * The defaulted minimumTime comes before the required id list, so a caller who wants the 500
     * default must pass thermostatIdList by name, for example
     * requestThermostatStateChangedEvent(thermostatIdList = ids).
     */
    fun requestThermostatStateChangedEvent(minimumTime: Int = 500, thermostatIdList: IntArray): Completable
    fun setExtraControlMode(thermostatId: Int, type: RpcThermostatExtraControlType, newSetting: RpcThermostatExtraControlMode): Completable
    fun setExtraControlSetpoint(thermostatId: Int, type: RpcThermostatExtraControlType, newSetting: Int): Completable
    fun setFanSpeed(thermostatId: Int, newSpeed: RpcThermostatFanSetting): Completable
    fun setMode(thermostatId: Int, newMode: RpcThermostatMode): Completable
    /**
     * newSetting is a plain Int whose unit the signature does not fix; setExtraControlSetpoint
     * takes its setting the same way.
     */
    fun setSetpoint(thermostatId: Int, thermostatSetpointType: RpcThermostatSetpointType, newSetting: Int): Completable
    fun setThermostatListChangedMinimumTime(minimumTime: Int): Completable
    fun setThermostatScheduleState(thermostatId: Int, scheduleId: Int, enabledState: Boolean): Completable
    /**
     * Unlike setThermostatListChangedMinimumTime, this setter and both request calls default
     * minimumTime to 500.
     */
    fun setThermostatStateChangedMinimumTime(minimumTime: Int = 500): Completable
    fun stopAllThermostatStateChangedEvents(): Completable
}
