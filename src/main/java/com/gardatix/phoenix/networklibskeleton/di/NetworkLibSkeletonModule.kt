/*
 * Registers a Koin module with one shared ReachabilitySourceImpl, exposed as ReachabilitySource,
 * and one shared QueryIsConnectionLocal.
 */
package com.gardatix.phoenix.networklibskeleton.di

import com.gardatix.phoenix.networklibskeleton.source.ReachabilitySource
import com.gardatix.phoenix.networklibskeleton.source.ReachabilitySourceImpl
import com.gardatix.phoenix.networklibskeleton.usecase.QueryIsConnectionLocal
import org.koin.dsl.module

val networkLibSkeletonModule = module {
    single<ReachabilitySource> { ReachabilitySourceImpl() }
    // get() supplies the constructor argument, resolved by type from loaded Koin definitions.
    single { QueryIsConnectionLocal(get()) }
}
