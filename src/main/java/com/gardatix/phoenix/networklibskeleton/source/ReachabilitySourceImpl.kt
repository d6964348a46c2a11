/*
 * Backs each stream with a BehaviorProcessor, so values passed to onNetworkInfoChange or
 * onResolvedPyngHostname reach subscribers of the matching getter, and late subscribers first
 * receive the latest value, or nothing before any push.
 */
package com.gardatix.phoenix.networklibskeleton.source

import android.net.NetworkInfo
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class ReachabilitySourceImpl : ReachabilitySource {
    private val networkInfoChangedEventPublisher = BehaviorProcessor.create<NetworkInfo>()
    /**
     * distinctUntilChanged drops a value equal, by equals, to the previous one, so pushing true
     * twice emits true once.
     */
    private val networkInfo: Flowable<NetworkInfo> = networkInfoChangedEventPublisher.distinctUntilChanged()
    private val resolvedPyngHostnameChangedEventPublisher = BehaviorProcessor.create<Boolean>()
    private val resolvedPyngHostname: Flowable<Boolean> = resolvedPyngHostnameChangedEventPublisher.distinctUntilChanged()
    override fun onNetworkInfoChange(networkInfo: NetworkInfo) = networkInfoChangedEventPublisher.onNext(networkInfo)
    override fun onResolvedPyngHostname(resolved: Boolean) = resolvedPyngHostnameChangedEventPublisher.onNext(resolved)
    override fun networkInfo(): Flowable<NetworkInfo> = networkInfo
    override fun resolvedPyngHostname(): Flowable<Boolean> = resolvedPyngHostname
}
