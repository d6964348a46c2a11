/*
 * Merges the source's network-info stream and its Pyng-hostname resolution flag into one stream of
 * ReachabilityState values. Whenever either input emits, the latest pair is classified, repeated
 * states are dropped and each new state is logged. The chain is built once in init and put through
 * shareReplayLatest, and invoke returns that same Flowable to every caller.
 */
package com.gardatix.phoenix.mobilenetworklib.usecase

import android.net.ConnectivityManager.TYPE_ETHERNET
import android.net.ConnectivityManager.TYPE_MOBILE
import android.net.ConnectivityManager.TYPE_WIFI
import android.net.NetworkInfo
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.networklibskeleton.model.ReachabilityState
import com.gardatix.phoenix.networklibskeleton.source.ReachabilitySource
import com.gardatix.phoenix.networklibskeleton.usecase.QueryReachabilityState
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import timber.log.Timber

class QueryReachabilityStateImpl(reachabilitySource: ReachabilitySource) :
        QueryReachabilityState {

    private val reachabilityState: Flowable<ReachabilityState>

    /**
     * combineLatest emits nothing until both sources have emitted at least once. For example, on a
     * connected Wi-Fi network, a hostname flag going from false to true moves the state from
     * REMOTE_WIFI to HOME_WIFI, while an unchanged result is filtered out by distinctUntilChanged.
     */
    init {
        // A resolved Pyng hostname means the device is on the home network.
        reachabilityState = Flowable.combineLatest(reachabilitySource.networkInfo(),
                reachabilitySource.resolvedPyngHostname(),
                BiFunction { networkInfo: NetworkInfo, resolvedPyngHost: Boolean ->
                    return@BiFunction when {
                        // Connectivity is checked first, so a disconnected network gives NONE
                        // whatever its type or flag; cellular also ignores the flag.
                        !networkInfo.isConnected -> ReachabilityState.NONE
                        networkInfo.type == TYPE_MOBILE -> ReachabilityState.REMOTE_CELLULAR
                        networkInfo.type == TYPE_WIFI ->
                            if (resolvedPyngHost) {
                                ReachabilityState.HOME_WIFI
                            } else {
                                ReachabilityState.REMOTE_WIFI
                            }
                        networkInfo.type == TYPE_ETHERNET ->
                            if (resolvedPyngHost) {
                                ReachabilityState.HOME_ETHERNET
                            } else {
                                ReachabilityState.REMOTE_ETHERNET
                            }
                        else -> ReachabilityState.UNKNOWN
                    }
                })
                .distinctUntilChanged()
                .doOnNext { reachabilityState -> Timber.i("New ReachabilityState: $reachabilityState") }
                .shareReplayLatest()
    }

    override fun invoke(): Flowable<ReachabilityState> {
        return reachabilityState
    }
}
