/*
 * Turns the reachability stream into a Boolean that is true only for home Ethernet or home Wi-Fi,
 * built once per instance and returned by every invoke call.
 */
package com.gardatix.phoenix.networklibskeleton.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.networklibskeleton.model.ReachabilityState

import io.reactivex.Flowable

class QueryIsConnectionLocal(
    queryReachabilityState: QueryReachabilityState
) : QueryUseCase<Boolean> {

    /**
     * distinctUntilChanged drops repeats, so a switch from HOME_WIFI to HOME_ETHERNET emits
     * nothing new.
     */
    private val isConnectionLocal: Flowable<Boolean> = queryReachabilityState()
        .map(this@QueryIsConnectionLocal::determineConnectionStatus)
        .distinctUntilChanged()
        .shareReplayLatest()

    override fun invoke(): Flowable<Boolean> = isConnectionLocal

    private fun determineConnectionStatus(reachabilityState: ReachabilityState) =
        when (reachabilityState) {
            ReachabilityState.HOME_ETHERNET, ReachabilityState.HOME_WIFI -> true
            else -> false
        }
}
