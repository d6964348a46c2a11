/*
 * Publishes the list of security systems, replaced by an empty list whenever the security
 * subsystem is reported hidden. The hidden flag drives a switchMap between that fixed empty list
 * and queryAllSecuritySystems. The stream is assembled once at construction, so invoke hands out
 * that same instance.
 */
package com.gardatix.phoenix.securitysystems.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHiddenParam
import com.gardatix.phoenix.securitylib.model.SecuritySystemList
import com.gardatix.phoenix.securitylib.usecase.QueryAllSecuritySystems

import io.reactivex.Flowable

class QuerySecuritySubsystemWithHiddenState(
        private val queryIsSubsystemHidden: QueryIsSubsystemHidden,
        private val queryAllSecuritySystems: QueryAllSecuritySystems
) : QueryUseCase<SecuritySystemList> {

    private val securityWithHiddenState : Flowable<SecuritySystemList> = queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.SECURITY))
            .switchMap { isSecuritySubsystemHidden ->
                return@switchMap if (isSecuritySubsystemHidden) {
                    Flowable.just(SecuritySystemList(emptyList(), 0))
                } else {
                    // switchMap drops this inner stream as soon as the flag turns true, so no real
                    // list is forwarded after hiding.
                    queryAllSecuritySystems()
                }
            }
            .distinctUntilChanged()
            .shareReplayLatest()

    override operator fun invoke(): Flowable<SecuritySystemList> = securityWithHiddenState

}
