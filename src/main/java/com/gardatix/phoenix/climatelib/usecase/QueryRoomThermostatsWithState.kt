/*
 * Filters the full thermostats-with-state list to those whose thermostat roomId equals the given
 * id; an unmatched id yields an empty list on each update, not an error.
 */
package com.gardatix.phoenix.climatelib.usecase

import com.gardatix.phoenix.climatelib.model.ThermostatWithState
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import io.reactivex.Flowable

class QueryRoomThermostatsWithState(
    private val queryThermostatsWithState: QueryThermostatsWithState
) : QueryUseCaseWithParam<Int, List<ThermostatWithState>> {

    override operator fun invoke(param: Int): Flowable<List<ThermostatWithState>> =
        queryThermostatsWithState().map { it.filter { it.thermostat.roomId == param } }
}
