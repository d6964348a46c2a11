/*
 * Exposes the climate source's stream of thermostat states as a parameterless query, returning the
 * source's Flowable as is, with nothing mapped or filtered here.
 */
package com.gardatix.phoenix.climatelib.usecase

import com.gardatix.phoenix.climatelib.model.ThermostatStateList
import com.gardatix.phoenix.climatelib.source.ClimateSource
import com.gardatix.phoenix.core.usecase.QueryUseCase
import io.reactivex.Flowable

class QueryAllThermostatStates(
    private val climateSource: ClimateSource
) : QueryUseCase<ThermostatStateList> {

    override operator fun invoke(): Flowable<ThermostatStateList> =
        climateSource.thermostatStates()
}
