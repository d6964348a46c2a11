/*
 * Derives one warning flag that is true when any thermostat is offline or has low battery, and
 * false for an empty list.
 */
package com.gardatix.phoenix.climatelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase

class ShouldShowThermostatWarning(
    queryThermostatsWithState: QueryThermostatsWithState,
) : QueryUseCase<Boolean> {
    /**
     * Built once in the constructor, so every invoke returns this same stream;
     * distinctUntilChanged turns true, true, false into true, false.
     */
    private val shouldShowThermostatError = queryThermostatsWithState()
        .map { thermostats -> thermostats.any { thermostat -> thermostat.thermostatState.isOffline || thermostat.thermostatState.hasLowBattery } }
        .distinctUntilChanged().shareReplayLatest()

    override operator fun invoke() = shouldShowThermostatError
}
