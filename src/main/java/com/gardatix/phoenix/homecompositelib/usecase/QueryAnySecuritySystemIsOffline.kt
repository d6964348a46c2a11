/*
 * Emits whether any visible security system reports offline. The security subsystem's hidden flag
 * drives a switchMap: each new flag value drops the previous inner stream and emits either a
 * constant false or a live combination of system states and visible ids. Repeated results are
 * dropped, and the stream is built once and shared.
 */
package com.gardatix.phoenix.homecompositelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHiddenParam
import com.gardatix.phoenix.securitycompositelib.usecase.QueryAllVisibleSecurityIds
import com.gardatix.phoenix.securitylib.model.SecuritySystemWithState
import com.gardatix.phoenix.securitylib.usecase.QuerySecuritySystemsWithStates
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryAnySecuritySystemIsOffline(
    queryIsSubsystemHidden: QueryIsSubsystemHidden,
    private val querySecuritySystemsWithStates: QuerySecuritySystemsWithStates,
    private val queryAllVisibleSecurityIds: QueryAllVisibleSecurityIds
) : QueryUseCase<Boolean> {

    /**
     * Built once at construction, so every invoke call returns this same stream instance.
     */
    private val securitySystemWithOfflineState = queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.SECURITY))
            .switchMap {
                when (it) {
                    true -> Flowable.just(false)
                    // combineLatest emits only after both sources have emitted at least once, then
                    // recomputes on each emission from either source.
                    false -> Flowable.combineLatest(
                            querySecuritySystemsWithStates(),
                            queryAllVisibleSecurityIds(),
                            BiFunction(this::isAnyVisibleSystemOffline)
                    )
                }
            }
            .distinctUntilChanged()
            .shareReplayLatest()

    override fun invoke(): Flowable<Boolean> = securitySystemWithOfflineState

    /**
     * Example: system 1 is offline and system 2 is online. visibleIds [2] gives false, while [1,
     * 2] gives true.
     */
    private fun isAnyVisibleSystemOffline(securitySystemsWithStates: List<SecuritySystemWithState>, visibleIds: List<Int>): Boolean = when {
        securitySystemsWithStates.isEmpty() -> false
        else                                -> securitySystemsWithStates.any { it.securitySystemState.isOffline() && it.securitySystem.id in visibleIds }
    }
}
