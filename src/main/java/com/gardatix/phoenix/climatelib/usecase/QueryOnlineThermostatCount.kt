/*
 * Counts thermostats whose state is reported active, and returns one deduplicated stream instance
 * from every call.
 */
package com.gardatix.phoenix.climatelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase

class QueryOnlineThermostatCount(
    queryThermostatsWithState: QueryThermostatsWithState
) : QueryUseCase<Int> {

    override operator fun invoke() = queryOnlineThermostatCount

    private val queryOnlineThermostatCount = queryThermostatsWithState()
        .map { it.filter { it.isThermostatWithStateActive() }.size }
        .distinctUntilChanged()
        .shareReplayLatest()
}
