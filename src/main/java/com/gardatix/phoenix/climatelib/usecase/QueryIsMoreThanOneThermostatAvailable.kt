/*
 * Reduces the thermostats-with-state list to whether it holds more than one entry, and returns one
 * stream instance from every call.
 */
package com.gardatix.phoenix.climatelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase

class QueryIsMoreThanOneThermostatAvailable(
    queryThermostatsWithState: QueryThermostatsWithState
) : QueryUseCase<Boolean> {

    override operator fun invoke() = queryIsMoreThanOneThermostatAvailable

    /**
     * Built at construction: a list of 2 gives true, and 1 or 0 give false; repeated equal results
     * are dropped before shareReplayLatest.
     */
    private val queryIsMoreThanOneThermostatAvailable = queryThermostatsWithState()
        .map({ thermostats -> thermostats.size > 1 })
        .distinctUntilChanged()
        .shareReplayLatest()
}
