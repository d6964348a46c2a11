/*
 * Contract for pushing network-info and Pyng hostname resolution updates in and observing them as
 * Rx Flowable streams.
 */
package com.gardatix.phoenix.networklibskeleton.source

import android.net.NetworkInfo
import io.reactivex.Flowable

interface ReachabilitySource {
    fun onNetworkInfoChange(networkInfo: NetworkInfo)

    fun onResolvedPyngHostname(resolved: Boolean)

    fun networkInfo(): Flowable<NetworkInfo>

    fun resolvedPyngHostname(): Flowable<Boolean>
}
