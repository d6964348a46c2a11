/*
 * Enables or disables one schedule on one thermostat: invoke forwards the thermostat id, schedule
 * id and enabled flag from the Request to the climate source unchanged.
 */
package com.gardatix.phoenix.climatelib.usecase

import com.gardatix.phoenix.climatelib.source.ClimateSource
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam

class SetThermostatScheduleState(private val climateSource: ClimateSource) :
    CommandUseCaseWithParam<SetThermostatScheduleState.Request> {
    override operator fun invoke(param : Request) =
        climateSource.setThermostatScheduleState(param.thermostatId, param.scheduleId, param.enabledState)

    data class Request(val thermostatId: Int, val scheduleId: Int, val enabledState: Boolean)
}
