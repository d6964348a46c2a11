/*
 * Turns one extra-control setpoint change into a command: invoke unpacks the Request and passes
 * the thermostat id, control type and new setting to the climate source unchanged.
 */
package com.gardatix.phoenix.climatelib.usecase

import com.gardatix.phoenix.climatelib.model.ThermostatExtraControlType
import com.gardatix.phoenix.climatelib.source.ClimateSource
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam

class SetExtraControlSetpoint(private val climateSource: ClimateSource) :
    CommandUseCaseWithParam<SetExtraControlSetpoint.Request> {
    override operator fun invoke(param : Request) = climateSource.setExtraControlSetpoint(param.thermostatId, param.type, param.newSetting)

    data class Request(val thermostatId: Int, val type: ThermostatExtraControlType, val newSetting: Int)
}
