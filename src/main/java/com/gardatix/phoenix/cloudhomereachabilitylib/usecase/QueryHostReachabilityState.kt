/*
 * Produces a stream of ReachabilityState for a host by combining the device's network info with a
 * verdict on whether the host is on the local network. QueryIsIpAddressLocal decides locality
 * first. An address that answers is local and one that doesn't is remote. A string that fails that
 * probe goes to QueryResolvedPyngHostName instead. Each NetworkInfo is then mapped with the latest
 * verdict, and the result passes through shareReplayLatest.
 */
package com.gardatix.phoenix.cloudhomereachabilitylib.usecase

import android.net.ConnectivityManager
import android.net.NetworkInfo

import com.gardatix.phoenix.cloudhomereachabilitylib.model.IpAddressReachabilityState
import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.networklibskeleton.model.ReachabilityState
import com.gardatix.phoenix.networklibskeleton.source.ReachabilitySource

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.functions.BiFunction

import java.util.concurrent.TimeUnit

import timber.log.Timber

class QueryHostReachabilityState(
    private val reachabilitySource: ReachabilitySource,
    private val queryResolvedPyngHostName: QueryResolvedPyngHostName,
    private val queryIsIpAddressLocal: QueryIsIpAddressLocal,
    private val backgroundScheduler: Scheduler
) : QueryUseCaseWithParam<String, ReachabilityState> {

    override fun invoke(param: String): Flowable<ReachabilityState> {
        return getHostReachabilityState(param)
    }

    private fun getHostReachabilityState(host: String): Flowable<ReachabilityState> {
        val networkInfo = reachabilitySource.networkInfo()
        // QueryIsIpAddressLocal.invoke runs its reachability probe during this call, on the
        // calling thread, before any subscription.
        val isLocalHost = queryIsIpAddressLocal(host)
            .flatMap {
                // In the INVALID_IP branch, a resolver that errors or takes longer than
                // REQUEST_TIMEOUT_MS (500 ms) yields false. An unanswered lookup therefore counts
                // as not local instead of failing the whole stream.
                when (it) {
                    IpAddressReachabilityState.VALID_LOCAL -> true.asFlowable()
                    IpAddressReachabilityState.VALID_REMOTE -> false.asFlowable()
                    // Not an IP address: treat the host as local if the Gardatix name resolver can resolve it
                    IpAddressReachabilityState.INVALID_IP -> queryResolvedPyngHostName(host)
                        .timeout(REQUEST_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                        .subscribeOn(backgroundScheduler)
                        .onErrorResumeNext(false.asFlowable())
                        .flatMap { it.asFlowable() }
                }
            }

        // A new NetworkInfo reuses the latest locality verdict rather than probing the host again.
        return Flowable.combineLatest(
            networkInfo,
            isLocalHost,
            BiFunction { networkInfo: NetworkInfo, isLocalHost: Boolean ->
                networkInfo.toReachabilityState(isLocalHost)
            }
        )
            .doOnNext { Timber.d("CloudRelay ReachabilityState: $it") }
            .shareReplayLatest()
    }

    /**
     * A disconnected network always gives NONE, even for a local host. TYPE_MOBILE is always
     * REMOTE_CELLULAR. Wi‑Fi and Ethernet split on isLocalHost. Any other type gives UNKNOWN.
     */
    private fun NetworkInfo.toReachabilityState(isLocalHost: Boolean): ReachabilityState {
        return if (!isConnected) {
            ReachabilityState.NONE
        } else {
            when (type) {
                ConnectivityManager.TYPE_MOBILE -> ReachabilityState.REMOTE_CELLULAR
                ConnectivityManager.TYPE_WIFI -> if (isLocalHost) ReachabilityState.HOME_WIFI else ReachabilityState.REMOTE_WIFI
                ConnectivityManager.TYPE_ETHERNET -> if (isLocalHost) ReachabilityState.HOME_ETHERNET else ReachabilityState.REMOTE_ETHERNET
                else -> ReachabilityState.UNKNOWN
            }
        }
    }
}
