/*
 * Streams one thermostat's name, picked by id through QueryThermostatWithState, so the value
 * updates each time that thermostat's combined data emits.
 */
package com.gardatix.phoenix.climatelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam

import io.reactivex.Flowable

class QueryThermostatName(
    private val queryThermostatWithState: QueryThermostatWithState
) : QueryUseCaseWithParam<Int, String> {

    override fun invoke(param: Int): Flowable<String> =
        queryThermostatWithState(param)
            .map { it.thermostat.name }

}
