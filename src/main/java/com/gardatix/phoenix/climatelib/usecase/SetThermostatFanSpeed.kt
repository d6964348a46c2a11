/*
 * Turns a fan speed change into a command: invoke passes the Request's thermostat id and new speed
 * straight to the climate source and returns its result.
 */
package com.gardatix.phoenix.climatelib.usecase

import com.gardatix.phoenix.climatelib.model.ThermostatFanSetting
import com.gardatix.phoenix.climatelib.source.ClimateSource
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam

class SetThermostatFanSpeed(private val climateSource: ClimateSource) :
    CommandUseCaseWithParam<SetThermostatFanSpeed.Request> {
    override operator fun invoke(param : Request) = climateSource.setFanSpeed(param.thermostatId, param.newSpeed)

    class Request(val thermostatId: Int, val newSpeed: ThermostatFanSetting)
}
