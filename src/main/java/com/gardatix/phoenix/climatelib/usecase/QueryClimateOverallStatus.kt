/*
 * Turns the online thermostat count into a translated status string.
 */
package com.gardatix.phoenix.climatelib.usecase

import com.gardatix.phoenix.climatelib.translations.ClimateTranslations
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase

class QueryClimateOverallStatus(
    queryOnlineThermostatCount: QueryOnlineThermostatCount,
    climateTranslations: ClimateTranslations
) : QueryUseCase<String> {

    /**
     * Every call returns the same stream instance, which is built once when the object is
     * constructed.
     */
    override operator fun invoke() = queryClimateOverallStatus

    /**
     * A count such as 3 goes to activeWithFullStop, an equal string in a row is dropped, and the
     * result is wrapped with shareReplayLatest.
     */
    private val queryClimateOverallStatus = queryOnlineThermostatCount()
        .map(climateTranslations::activeWithFullStop)
        .distinctUntilChanged()
        .shareReplayLatest()
}
