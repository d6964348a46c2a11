/*
 * Registers QueryReachabilityStateImpl as the single Koin QueryReachabilityState, wired to
 * whichever ReachabilitySource the graph provides.
 */
package com.gardatix.phoenix.mobilenetworklib.di

import com.gardatix.phoenix.mobilenetworklib.usecase.QueryReachabilityStateImpl
import com.gardatix.phoenix.networklibskeleton.usecase.QueryReachabilityState
import org.koin.dsl.module

val mobileNetworkLibModule = module {
    single<QueryReachabilityState> { QueryReachabilityStateImpl(reachabilitySource = get()) }
}
