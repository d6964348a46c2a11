/*
 * Turns a system id and an area id into the area's definition paired with its current state, both
 * read from the latest list of systems with states. A missing system falls back to
 * SecuritySystemWithState.EMPTY. A missing area or area state falls back to its own EMPTY value,
 * so unmatched ids still produce a pair and do not cause an error.
 */
package com.gardatix.phoenix.securitylib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.securitylib.model.SecuritySystemArea
import com.gardatix.phoenix.securitylib.model.SecuritySystemAreaState
import com.gardatix.phoenix.securitylib.model.SecuritySystemAreaWithState
import com.gardatix.phoenix.securitylib.model.SecuritySystemWithState
import io.reactivex.Flowable

class QuerySecuritySystemAreaWithStateFromIds(private val querySecuritySystemsWithStates: QuerySecuritySystemsWithStates)
    : QueryUseCaseWithParam<QuerySecuritySystemAreaWithStateFromIds.Params, SecuritySystemAreaWithState> {

    /**
     * Each call builds a new chain, so shareReplayLatest shares within the returned Flowable and
     * not across calls with equal params.
     */
    override fun invoke(param: Params): Flowable<SecuritySystemAreaWithState> =
            querySecuritySystemsWithStates().map { it.firstOrNull { it.securitySystem.id == param.securitySystemId } ?: SecuritySystemWithState.EMPTY }
                    .map { securitySystem ->

                        val securitySystemArea = securitySystem.securitySystem.areas.firstOrNull { it.id == param.areaId } ?: SecuritySystemArea.EMPTY
                        val securitySystemAreaState =
                                securitySystem.securitySystemState.securityAreaStates.firstOrNull { it.areaId == param.areaId }
                                        ?: SecuritySystemAreaState.EMPTY

                        SecuritySystemAreaWithState(securitySystemArea, securitySystemAreaState)
                    }.distinctUntilChanged().shareReplayLatest()


    data class Params(val securitySystemId: Int, val areaId: Int)
}
