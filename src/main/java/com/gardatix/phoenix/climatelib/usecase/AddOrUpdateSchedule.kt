/*
 * Wraps one write to the climate source by unpacking a request of thermostat id, schedule id and
 * event, then passing these straight through.
 */
package com.gardatix.phoenix.climatelib.usecase

import com.gardatix.phoenix.climatelib.model.ThermostatScheduleEvent
import com.gardatix.phoenix.climatelib.source.ClimateSource
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam

class AddOrUpdateSchedule(
    private val climateSource: ClimateSource
) : CommandUseCaseWithParam<AddOrUpdateSchedule.Request> {

    /**
     * Returns whatever the source's add-or-update call returns, and checks neither id here.
     */
    override fun invoke(param: Request) =
        climateSource.addOrUpdateThermostatScheduleEvent(
            param.thermostatId,
            param.scheduleId,
            param.thermostatScheduleEvent
        )

    data class Request(
        val thermostatId: Int,
        val scheduleId: Int,
        val thermostatScheduleEvent: ThermostatScheduleEvent
    )
}
