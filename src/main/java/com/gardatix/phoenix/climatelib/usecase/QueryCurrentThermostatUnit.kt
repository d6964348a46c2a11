/*
 * Derives, for one thermostat id, the unit of its current temperature reading; with no
 * deduplication, it emits on every upstream update even if the unit is unchanged.
 */
package com.gardatix.phoenix.climatelib.usecase

import com.gardatix.phoenix.climatelib.model.ThermostatUnit
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import io.reactivex.Flowable

class QueryCurrentThermostatUnit(
    private val queryThermostatWithState: QueryThermostatWithState
) : QueryUseCaseWithParam<Int, ThermostatUnit> {

    override operator fun invoke(param: Int): Flowable<ThermostatUnit> =
        queryThermostatWithState(param).map { it.thermostatState.currentTemperature.unit }
}
