/*
 * Gives a Boolean stream that is false while the security subsystem is hidden and otherwise
 * follows whether more than one security system is available. The hidden flag for
 * SubsystemType.SECURITY drives a switchMap that picks one of these two sources. Repeated values
 * are filtered out, and the result goes through shareReplayLatest once per instance, so every
 * invoke call returns the same Flowable.
 */
package com.gardatix.phoenix.security.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHiddenParam
import com.gardatix.phoenix.securitylib.usecase.QueryIsMoreThanOneSecuritySystemAvailable

import io.reactivex.Flowable

class QueryIsMoreThanOneSecuritySystemAvailableWithHiddenState(
    private val queryIsSubsystemHidden: QueryIsSubsystemHidden,
    private val queryIsMoreThanOneSecuritySystemAvailable: QueryIsMoreThanOneSecuritySystemAvailable
) : QueryUseCase<Boolean> {

    private val isMoreThanOneSecuritySystemAvailableAndVisible: Flowable<Boolean> =
        queryIsSubsystemHidden.invoke(QueryIsSubsystemHiddenParam(SubsystemType.SECURITY))
            .switchMap { isSecuritySubsystemHidden ->
                when (isSecuritySubsystemHidden) {
                    // Say a hidden subsystem emits false, then it becomes visible with only one
                    // system, which also gives false: distinctUntilChanged below passes only the
                    // first false.
                    true -> Flowable.just(false)
                    else -> queryIsMoreThanOneSecuritySystemAvailable.invoke()
                }
            }
            .distinctUntilChanged()
            .shareReplayLatest()

    override fun invoke(): Flowable<Boolean> {
        return isMoreThanOneSecuritySystemAvailableAndVisible
    }
}
