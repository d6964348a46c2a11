/*
 * Gives the selected security system, swapped for SecuritySystemWithState.EMPTY while the security
 * subsystem is hidden. Each emission of the hidden flag starts a new inner stream through
 * switchMap: either the constant EMPTY or the selected-system query. Consecutive equal values are
 * dropped, and one shared stream is built per instance and returned by every invoke call.
 */
package com.gardatix.phoenix.security.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHiddenParam
import com.gardatix.phoenix.securitylib.model.SecuritySystemWithState
import com.gardatix.phoenix.securitylib.usecase.QuerySelectedSecuritySystem

import io.reactivex.Flowable

class QuerySelectedSecuritySystemWithHiddenState(
    private val queryIsSubsystemHidden: QueryIsSubsystemHidden,
    private val querySelectedSecuritySystem: QuerySelectedSecuritySystem
) : QueryUseCase<SecuritySystemWithState> {

    /**
     * The hidden-state query is invoked once, at construction.
     * querySelectedSecuritySystem.invoke() is called again each time the flag emits a value other
     * than true.
     */
    private val selectedSecuritySystemIsVisible: Flowable<SecuritySystemWithState> =
        queryIsSubsystemHidden.invoke(QueryIsSubsystemHiddenParam(SubsystemType.SECURITY))
            .switchMap { isSecuritySubsystemHidden ->
                when (isSecuritySubsystemHidden) {
                    true -> Flowable.just(SecuritySystemWithState.EMPTY)
                    else -> querySelectedSecuritySystem.invoke()
                }
            }
            .distinctUntilChanged()
            .shareReplayLatest()

    override fun invoke(): Flowable<SecuritySystemWithState> {
        return selectedSecuritySystemIsVisible
    }
}
