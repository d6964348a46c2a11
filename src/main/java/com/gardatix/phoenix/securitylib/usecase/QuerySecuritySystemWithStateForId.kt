/*
 * Picks, from the shared joined list of systems with states, the entry whose system id equals the
 * parameter, or EMPTY when none does, and emits only when that result changes.
 */
package com.gardatix.phoenix.securitylib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.securitylib.model.SecuritySystemWithState
import io.reactivex.Flowable

class QuerySecuritySystemWithStateForId(
    private val querySecuritySystemsWithStates: QuerySecuritySystemsWithStates
) : QueryUseCaseWithParam<Int, SecuritySystemWithState> {

    override operator fun invoke(param: Int): Flowable<SecuritySystemWithState> {
        val securitySystemWithState = querySecuritySystemsWithStates()
            .map {
                it.firstOrNull { s -> s.securitySystem.id == param }
                    ?: SecuritySystemWithState.EMPTY
            }
            .distinctUntilChanged()
        // A new chain is built on every call, unlike the sibling queries that build theirs once in
        // a field.
        return securitySystemWithState.shareReplayLatest()
    }
}
