/*
 * Publishes the selected security system id, replaced by -1 while the security subsystem is
 * reported hidden. The hidden flag switches between that constant and
 * querySelectedSecuritySystemId, and the stream is built once so invoke always returns the same
 * instance.
 */
package com.gardatix.phoenix.securitysystems.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHiddenParam
import com.gardatix.phoenix.securitylib.usecase.QuerySelectedSecuritySystemId

import io.reactivex.Flowable

class QuerySelectedSecuritySystemIdWithHiddenState(
        private val queryIsSubsystemHidden: QueryIsSubsystemHidden,
        private val querySelectedSecuritySystemId: QuerySelectedSecuritySystemId
) : QueryUseCase<Int> {

    private val selectedSecuritySystemIdWithHiddenState : Flowable<Int> = queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.SECURITY))
            .switchMap { isSecuritySubsystemHidden ->
                return@switchMap if (isSecuritySubsystemHidden) {
                    // Consumers see -1 in place of any id while hidden; if the flag is re-sent as
                    // true, distinctUntilChanged drops the repeated -1.
                    Flowable.just(-1)
                } else {
                    querySelectedSecuritySystemId()
                }
            }
            .distinctUntilChanged()
            .shareReplayLatest()

    override operator fun invoke(): Flowable<Int> = selectedSecuritySystemIdWithHiddenState
}
