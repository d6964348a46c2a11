/*
 * Narrows the shared list of thermostats with their state down to the one entry whose id matches
 * the parameter.
 */
package com.gardatix.phoenix.climatelib.usecase

import com.gardatix.phoenix.climatelib.model.ThermostatWithState
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam

import io.reactivex.Flowable

class QueryThermostatWithState(
    private val queryThermostatsWithStates: QueryThermostatsWithState
) : QueryUseCaseWithParam<Int, ThermostatWithState> {

    /**
     * Emits once per list emission; when no thermostat has the id, ThermostatWithState.EMPTY is
     * emitted, so subscribers never receive null or an error for a missing id.
     */
    override fun invoke(param: Int): Flowable<ThermostatWithState> =
        queryThermostatsWithStates()
            .map { thermostatsWithStates ->
                thermostatsWithStates.firstOrNull { it.thermostat.id == param }
                    ?: ThermostatWithState.EMPTY
            }

}
