/*
 * Registers the three discovery use cases as Koin singletons, each built from the
 * SystemServicesSource that Koin resolves with get().
 */
package com.gardatix.phoenix.discoverhomelib.di

import com.gardatix.phoenix.discoverhomelib.usecase.DiscoverPyngs
import com.gardatix.phoenix.discoverhomelib.usecase.QueryDiscoveryStoppedEvent
import com.gardatix.phoenix.discoverhomelib.usecase.SafeStopDiscovery

import org.koin.dsl.module

val discoverHomeLibModule = module {
    single { DiscoverPyngs(get()) }
    single { QueryDiscoveryStoppedEvent(get()) }
    single { SafeStopDiscovery(get()) }
}
