/*
 * Registers the custom devices dependencies with Koin: one shared interaction tracker, a plain
 * device source and an optimistic source that wraps both, and the query and command use cases. The
 * optimistic source gets the plain source by its qualifier and passes the tracker and the
 * background scheduler to it. Each use case resolves its constructor arguments by type when it is
 * created. The last call adds further definitions to this same module.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.source.DevicePropertyKey
import com.gardatix.phoenix.customdeviceslib.source.CustomDevicesSource
import com.gardatix.phoenix.customdeviceslib.source.CustomDevicesSourceImpl
import com.gardatix.phoenix.customdeviceslib.source.OptimisticCustomDevicesSource
import com.gardatix.phoenix.customdeviceslib.source.OptimisticCustomDevicesSourceImpl
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceDefinitions
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceIdsForHome
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceIdsForRoom
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceStateById
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceStates
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceWithState
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDevices
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommand
import com.gardatix.phoenix.customdeviceslib.usecase.SendCustomDeviceCommandPressAndHold
import com.gardatix.phoenix.extensions.get
import com.gardatix.phoenix.interactiontracker2.InteractionTracker2
import com.gardatix.phoenix.interactiontracker2.InteractionTracker2Impl
import io.reactivex.Scheduler
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Ten seconds in milliseconds. It replaces the 2000 ms default only when the optimistic source is
 * the first to resolve the tracker, because the tracker is a single.
 */
private const val CUSTOM_DEVICES_INTERACTION_DELAY = 10000L

private const val INTERACTION_TRACKER_CUSTOM_DEVICE_KEY = "CustomDeviceKey"

private const val OPTIMISTIC_CUSTOM_DEVICE_SOURCE = "OPTIMISTIC_CUSTOM_DEVICE_SOURCE"
/**
 * This qualifier is public so other modules can look up the plain source by name. The optimistic
 * source is registered under its type alone, so an unqualified lookup of CustomDevicesSource does
 * not match this definition.
 */
const val CUSTOM_DEVICE_SOURCE = "CUSTOM_DEVICE_SOURCE"

val customDevicesLibModule: Module = module {
    // The first definition parameter, if given, is the inactive timeout in milliseconds
    single<InteractionTracker2<DevicePropertyKey>>(named(INTERACTION_TRACKER_CUSTOM_DEVICE_KEY)) { parameters ->
        val inactiveTimeoutMs = parameters.get(0, 2000L)
        // Because this is a single, the parameter from the first resolution fixes the timeout for
        // every later user. The lookup below passes the custom devices interaction delay.
        InteractionTracker2Impl(
            backgroundScheduler = get<Scheduler>(named("BACKGROUND_SCHEDULER")),
            delay = inactiveTimeoutMs
        )
    }
    //
    // Sources
    //
    single<CustomDevicesSource>(named(CUSTOM_DEVICE_SOURCE)) {
        // Passes the Koin scope and the definition parameters to the factory. As this is a single,
        // the parameters given at the first resolution build the one shared instance.
        CustomDevicesSourceFactory(this, it)
    }

    single<OptimisticCustomDevicesSource> {
        // The qualifier must match the one on the tracker definition above. Without it, the lookup
        // by type alone would not find the tracker.
        val interactionTracker = get<InteractionTracker2<DevicePropertyKey>>(
            named(
                INTERACTION_TRACKER_CUSTOM_DEVICE_KEY
            )
        ) { parametersOf(CUSTOM_DEVICES_INTERACTION_DELAY) }
        // The plain source is fetched by its qualifier because that is the only name it is
        // registered under.
        OptimisticCustomDevicesSourceImpl(
            customDevicesSource = get(named(CUSTOM_DEVICE_SOURCE)),
            interactionTracker = interactionTracker,
            backgroundScheduler = get(named("BACKGROUND_SCHEDULER")),
        )
    }

    //
    // Use Cases
    //
    factory {
        // Each factory builds a new use case on every injection, and Koin infers the type of each
        // get() from the constructor parameters.
        QueryCustomDeviceDefinitions(
            get(),
            get()
        )
    }
    factory {
        QueryCustomDevices(
            get(),
            get()
        )
    }
    factory {
        QueryCustomDeviceStateById(
            get()
        )
    }
    factory {
        QueryCustomDeviceStates(
            get(),
            get()
        )
    }
    factory {
        QueryCustomDeviceWithState(
            get(),
            get()
        )
    }
    factory {
        QueryCustomDeviceIdsForRoom(
            get(),
            get()
        )
    }
    factory {
        QueryCustomDeviceIdsForHome(
            get(),
            get()
        )
    }
    factory {
        // Takes a single dependency, unlike the other command use case, which takes two.
        SendCustomDeviceCommand(
            get(),
        )
    }
    factory {
        SendCustomDeviceCommandPressAndHold(
            get(),
            get()
        )
    }

    // The parser, the remaining use cases and the tile presenter
    CustomDevicesLibModuleDefinitions(this)
}
