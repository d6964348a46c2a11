/*
 * Registers the four reachability use cases as Koin singletons, built lazily on first request
 * because createdAtStart is false. Dependencies are resolved from the container by type, and the
 * host-reachability and host-name-resolution queries also receive the scheduler registered under
 * the BACKGROUND_SCHEDULER qualifier.
 */
package com.gardatix.phoenix.cloudhomereachabilitylib.di

import com.gardatix.phoenix.cloudhomereachabilitylib.usecase.QueryHomeReachabilityState
import com.gardatix.phoenix.cloudhomereachabilitylib.usecase.QueryHostReachabilityState
import com.gardatix.phoenix.cloudhomereachabilitylib.usecase.QueryIsIpAddressLocal
import com.gardatix.phoenix.cloudhomereachabilitylib.usecase.QueryResolvedPyngHostName

import org.koin.core.qualifier.named
import org.koin.dsl.module

val cloudHomeReachabilityLibModule = module(override = false, createdAtStart = false) {
    single {
        // Both constructor arguments are resolved positionally from their declared parameter
        // types.
        QueryHomeReachabilityState(
            get(),
            get()
        )
    }

    single {
        QueryHostReachabilityState(
            reachabilitySource = get(),
            queryResolvedPyngHostName = get(),
            queryIsIpAddressLocal = get(),
            backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
        )
    }

    single {
        QueryResolvedPyngHostName(
            gardatixNameResolver = get(),
            backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
        )
    }

    single {
        QueryIsIpAddressLocal()
    }
}
