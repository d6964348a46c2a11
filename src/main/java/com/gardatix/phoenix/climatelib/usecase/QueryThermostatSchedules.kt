/*
 * Streams the schedule list of one thermostat by id; an unknown id yields whatever schedule
 * ThermostatWithState.EMPTY carries, since the lookup falls back to that value.
 */
package com.gardatix.phoenix.climatelib.usecase

import com.gardatix.phoenix.climatelib.model.ThermostatSchedule
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam

import io.reactivex.Flowable

class QueryThermostatSchedules(
    private val queryThermostatWithState: QueryThermostatWithState
) : QueryUseCaseWithParam<Int, List<ThermostatSchedule>> {

    override fun invoke(param: Int): Flowable<List<ThermostatSchedule>> =
        queryThermostatWithState(param)
            .map { it.thermostat.schedule }

}
