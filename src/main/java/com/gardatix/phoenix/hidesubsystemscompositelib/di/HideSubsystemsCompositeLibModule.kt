/*
 * Registers the hide-subsystems use cases with Koin as singletons, each built from dependencies
 * that Koin resolves through get(). No instance is built until something first requests it. After
 * that, each definition hands out one shared instance for the life of the Koin context.
 */
package com.gardatix.phoenix.hidesubsystemscompositelib.di

import com.gardatix.phoenix.hidesubsystemscompositelib.usecase.HideSubsystemForActiveHome
import com.gardatix.phoenix.hidesubsystemscompositelib.usecase.QueryAvailableSubsystems
import com.gardatix.phoenix.hidesubsystemscompositelib.usecase.QueryCamerasSubsystemIsConfiguredAndAvailable
import com.gardatix.phoenix.hidesubsystemscompositelib.usecase.QueryClimateSubsystemIsConfiguredAndAvailable
import com.gardatix.phoenix.hidesubsystemscompositelib.usecase.QueryCustomDevicesSubsystemIsConfiguredAndAvailable
import com.gardatix.phoenix.hidesubsystemscompositelib.usecase.QueryDoorsSubsystemIsConfiguredAndAvailable
import com.gardatix.phoenix.hidesubsystemscompositelib.usecase.QueryIsSubsystemAvailableAndVisible
import com.gardatix.phoenix.hidesubsystemscompositelib.usecase.QueryLightSubsystemIsConfiguredAndAvailable
import com.gardatix.phoenix.hidesubsystemscompositelib.usecase.QueryMediaSubsystemIsConfiguredAndAvailable
import com.gardatix.phoenix.hidesubsystemscompositelib.usecase.QueryPoolsSubsystemIsConfiguredAndAvailable
import com.gardatix.phoenix.hidesubsystemscompositelib.usecase.QuerySecuritySubsystemIsConfiguredAndAvailable
import com.gardatix.phoenix.hidesubsystemscompositelib.usecase.QueryShadesSubsystemIsConfiguredAndAvailable
import com.gardatix.phoenix.hidesubsystemscompositelib.usecase.ShouldShowClimateSubsystem
import com.gardatix.phoenix.hidesubsystemscompositelib.usecase.ShouldShowDoorsSubsystem
import com.gardatix.phoenix.hidesubsystemscompositelib.usecase.ShouldShowSecuritySubsystem
import com.gardatix.phoenix.hidesubsystemscompositelib.usecase.UnhideSubsystemForActiveHome
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * createdAtStart = false delays building each singleton until it is first injected, so a missing
 * dependency shows up only then. override = false makes Koin reject a second definition of the
 * same type instead of replacing it.
 */
val hideSubsystemsCompositeLibModule = module(createdAtStart = false, override = false) {

    single { HideSubsystemForActiveHome(get(), get()) }
    single { UnhideSubsystemForActiveHome(get(), get()) }
    single {
        // Each of the twelve get() calls is resolved from the type of its constructor parameter.
        // Adding a parameter to this use case therefore needs one more get() here.
        QueryAvailableSubsystems(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    single { ShouldShowDoorsSubsystem(get(), get(), get()) }
    single { ShouldShowClimateSubsystem(get(), get(), get()) }
    // Each of these Query use cases takes two dependencies resolved by type, so each of those
    // types needs an unqualified definition somewhere in the Koin graph.
    single { QueryLightSubsystemIsConfiguredAndAvailable(get(), get()) }
    single { QueryMediaSubsystemIsConfiguredAndAvailable(get(), get()) }
    single { QueryPoolsSubsystemIsConfiguredAndAvailable(get(), get()) }
    single { QueryShadesSubsystemIsConfiguredAndAvailable(get(), get()) }
    single { QueryClimateSubsystemIsConfiguredAndAvailable(get(), get()) }
    single { QueryDoorsSubsystemIsConfiguredAndAvailable(get(), get()) }
    single { QueryCamerasSubsystemIsConfiguredAndAvailable(get(), get()) }
    single { QuerySecuritySubsystemIsConfiguredAndAvailable(get(), get()) }
    single { QueryIsSubsystemAvailableAndVisible(get(), get()) }
    single { ShouldShowSecuritySubsystem(get(), get(), get()) }
    // The first argument is looked up under the qualifier CUSTOM_DEVICE_SOURCE rather than by type
    // alone. A definition with that name must be registered, or Koin fails when this singleton is
    // first created.
    single { QueryCustomDevicesSubsystemIsConfiguredAndAvailable(get(named("CUSTOM_DEVICE_SOURCE")), get()) }
}
