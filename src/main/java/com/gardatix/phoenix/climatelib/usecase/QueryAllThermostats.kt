/*
 * Exposes the climate source's thermostat list stream as a parameterless query, returning the
 * source's Flowable directly, with no mapping or deduplication.
 */
package com.gardatix.phoenix.climatelib.usecase

import com.gardatix.phoenix.climatelib.model.ThermostatList
import com.gardatix.phoenix.climatelib.source.ClimateSource
import com.gardatix.phoenix.core.usecase.QueryUseCase
import io.reactivex.Flowable

class QueryAllThermostats(
    private val climateSource: ClimateSource
) : QueryUseCase<ThermostatList> {

    override operator fun invoke(): Flowable<ThermostatList> = climateSource.thermostats()
}
