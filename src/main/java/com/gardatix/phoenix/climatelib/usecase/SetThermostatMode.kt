/*
 * Turns a mode change into a command whose invoke forwards the Request's thermostat id and new
 * mode to the climate source, with no validation or readiness check.
 */
package com.gardatix.phoenix.climatelib.usecase

import com.gardatix.phoenix.climatelib.model.ThermostatMode
import com.gardatix.phoenix.climatelib.source.ClimateSource
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam

class SetThermostatMode(private val climateSource: ClimateSource) :
    CommandUseCaseWithParam<SetThermostatMode.Request> {
    override operator fun invoke(param : Request) = climateSource.setMode(param.thermostatId, param.newMode)

    data class Request(val thermostatId: Int, val newMode: ThermostatMode)
}
