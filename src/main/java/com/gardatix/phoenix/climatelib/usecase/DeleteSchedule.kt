/*
 * Passes a request that names a thermostat, one of its schedules and one event to the climate
 * source's delete call, and returns that call's result unchanged.
 */
package com.gardatix.phoenix.climatelib.usecase

import com.gardatix.phoenix.climatelib.source.ClimateSource
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam

class DeleteSchedule(
    private val climateSource: ClimateSource
) : CommandUseCaseWithParam<DeleteSchedule.Request> {

    override fun invoke(param: Request) =
        climateSource.deleteThermostatScheduleEvent(param.thermostatId, param.scheduleId, param.eventId)

    data class Request(
        val thermostatId: Int,
        val scheduleId: Int,
        val eventId: Int
    )
}
