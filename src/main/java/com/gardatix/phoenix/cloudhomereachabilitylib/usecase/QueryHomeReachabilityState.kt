/*
 * Turns a host string into a stream of HomeReachabilityState. It combines the host's network
 * reachability with whether a cloud account is configured, and maps each latest pair to one state.
 * An empty host short-circuits to NONE without querying either source.
 */
package com.gardatix.phoenix.cloudhomereachabilitylib.usecase

import com.gardatix.phoenix.cloudauthmanagementlib.usecase.QueryAccountConfiguredState
import com.gardatix.phoenix.cloudhomereachabilitylib.model.HomeReachabilityState
import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.networklibskeleton.model.ReachabilityState

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

import timber.log.Timber

class QueryHomeReachabilityState(
    private val queryHostReachabilityState: QueryHostReachabilityState,
    private val queryAccountConfigState: QueryAccountConfiguredState
) : QueryUseCaseWithParam<String, HomeReachabilityState> {

    override fun invoke(param: String): Flowable<HomeReachabilityState> {
        return if (param.isEmpty()) {
            HomeReachabilityState.NONE.asFlowable()
        } else {
            // combineLatest emits only after both sources have produced a value.
            // distinctUntilChanged drops repeats: for example, a cloud flag flip while on
            // HOME_WIFI still maps to LOCAL, so nothing is emitted.
            Flowable.combineLatest(
                queryHostReachabilityState(param),
                queryAccountConfigState(),
                BiFunction { reachabilityState: ReachabilityState, isCloudConfigured: Boolean ->
                    getReachabilityState(reachabilityState, isCloudConfigured)
                }
            ).distinctUntilChanged()
        }
    }

    private fun getReachabilityState(reachabilityState: ReachabilityState, isCloudConfigured: Boolean): HomeReachabilityState {
        Timber.d("CloudRelay: isCloudConfigured = $isCloudConfigured reachabilityState = $reachabilityState")
        return when (reachabilityState) {
            ReachabilityState.HOME_WIFI,
            ReachabilityState.HOME_ETHERNET -> HomeReachabilityState.LOCAL
            // Only remote connections consult the cloud flag: REMOTE_WIFI gives CLOUD when the
            // flag is true and REMOTE when it is false.
            ReachabilityState.REMOTE_CELLULAR,
            ReachabilityState.REMOTE_ETHERNET,
            ReachabilityState.REMOTE_WIFI -> if (isCloudConfigured) HomeReachabilityState.CLOUD else HomeReachabilityState.REMOTE
            // NONE, and any other state such as UNKNOWN, maps to NONE.
            ReachabilityState.NONE -> HomeReachabilityState.NONE
            else -> HomeReachabilityState.NONE
        }
    }
}
