/*
 * Reduces the per-system device states from the security source to two flags for the whole set:
 * whether no system is online and whether at least one is offline.
 */
package com.gardatix.phoenix.securitylib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.securitylib.model.SecuritySystemDeviceStateType
import com.gardatix.phoenix.securitylib.source.SecuritySource
import io.reactivex.Flowable

class QuerySecuritySystemState(securitySource: SecuritySource) : QueryUseCase<SecurityState> {

    /**
     * With an empty list, areAllOffline is true and isAnyOffline is false; a state that is neither
     * ONLINE nor OFFLINE counts toward the first flag but not the second.
     */
    private val securitySystemState: Flowable<SecurityState> =
            securitySource.securitySystemsStates()
                    .map { it.securitySystemsStates.let { securitySystemsStates -> SecurityState(areAllOffline = securitySystemsStates.none { it.deviceStateType == SecuritySystemDeviceStateType.ONLINE }, isAnyOffline = securitySystemsStates.any { it.deviceStateType == SecuritySystemDeviceStateType.OFFLINE }) } }
                    .distinctUntilChanged()
                    .shareReplayLatest()

    override fun invoke(): Flowable<SecurityState> = securitySystemState
}
