/*
 * Streams the setpoints that one thermostat supports, looked up by id through
 * QueryThermostatWithState and emitted again whenever that thermostat's combined data emits.
 */
package com.gardatix.phoenix.climatelib.usecase

import com.gardatix.phoenix.climatelib.model.ThermostatSetpoint
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam

import io.reactivex.Flowable

class QuerySupportedThermostatSetpoints(
    private val queryThermostatWithState: QueryThermostatWithState
) : QueryUseCaseWithParam<Int, List<ThermostatSetpoint>> {

    override fun invoke(param: Int): Flowable<List<ThermostatSetpoint>> =
        queryThermostatWithState(param)
            .map { it.thermostat.supportedSetpoints }

}
