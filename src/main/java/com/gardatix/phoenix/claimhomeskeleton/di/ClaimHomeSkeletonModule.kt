/*
 * Koin module that registers the claim-home singletons: translations built from Android Resources,
 * the discover-info query and the Pyng authentication robot with its collaborators.
 */
package com.gardatix.phoenix.claimhomeskeleton.di

import android.content.res.Resources

import com.gardatix.phoenix.claimhomeskeleton.robot.PyngAuthenticationRobot
import com.gardatix.phoenix.claimhomeskeleton.translations.ClaimHomeTranslations
import com.gardatix.phoenix.claimhomeskeleton.translations.ClaimHomeTranslationsImpl
import com.gardatix.phoenix.claimhomeskeleton.usecase.QuerySelectedDiscoverInfo

import org.koin.core.qualifier.named
import org.koin.dsl.module

val claimHomeSkeletonModule = module {
    single<ClaimHomeTranslations> {
        ClaimHomeTranslationsImpl(get<Resources>())
    }
    single { QuerySelectedDiscoverInfo(get()) }
    // Koin creates this single on first lookup, so a Scheduler registered under the
    // "BACKGROUND_SCHEDULER" qualifier must exist by then or resolution fails.
    single {
        PyngAuthenticationRobot(
            queryPyngAuthenticationFailedEvents = get(),
            queryActiveHome = get(),
            safeDisconnectFromPyng = get(),
            authenticationRobotRoutingAction = get(),
            backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
        )
    }
}
