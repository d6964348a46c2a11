/*
 * Forwards a setpoint change for one thermostat to OptimisticClimateSource.scheduleSetSetpoint.
 * The thermostat id, the setpoint type and the new value travel together in a Request.
 */
package com.gardatix.phoenix.climatelib.usecase

import com.gardatix.phoenix.climatelib.model.ThermostatSetpointType
import com.gardatix.phoenix.climatelib.source.OptimisticClimateSource
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam

import io.reactivex.Completable

class ScheduleSetSetpoint(
    private val optimisticClimateSource: OptimisticClimateSource
) : CommandUseCaseWithParam<ScheduleSetSetpoint.Request> {

    override fun invoke(param: Request): Completable =
        optimisticClimateSource.scheduleSetSetpoint(
            param.thermostatId, param.type, param.newSetting
        )

    /**
     * Being a data class, two requests with the same three fields compare equal.
     */
    data class Request(
        val thermostatId: Int,
        val type: ThermostatSetpointType,
        val newSetting: Int
    )
}
