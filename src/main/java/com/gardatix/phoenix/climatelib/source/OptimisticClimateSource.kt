package com.gardatix.phoenix.climatelib.source

import com.gardatix.phoenix.climatelib.model.ThermostatSetpointType

import io.reactivex.Completable

/**
 * Adds deferred setpoint commands: scheduleSetSetpoint queues a change per thermostat, and
 * executePendingScheduledSetpointCommands sends those still unresolved for that thermostat.
 */
interface OptimisticClimateSource : ClimateSource {

    /**
     * Executes the requests passed to scheduleSetSetpoint(..) for the specified thermostat that haven't yet resolved.
     *
     * @param thermostatId ID of a thermostat
     */
    fun executePendingScheduledSetpointCommands(thermostatId: Int): Completable

    /**
     * Set up a setpoint change request, to be sent later by executePendingScheduledSetpointCommands(..).
     *
     * @param thermostatId ID of a thermostat
     * @param type Type of setpoint being requested
     * @param newSetting This is the new setpoint.
     */
    fun scheduleSetSetpoint(thermostatId: Int, type: ThermostatSetpointType, newSetting: Int): Completable
}
