/*
 * Registers with Koin the home screen's adapters, its subsystem presenters and one use case. Each
 * adapter and presenter is built fresh on every request. The use case is shared. Each presenter
 * gets its constructor arguments resolved by type. Inside `apply` it then gets two schedulers and
 * a router dispatcher looked up by name. Those named definitions must therefore be registered in
 * some loaded module, or resolution fails when a presenter is requested.
 */
package com.gardatix.phoenix.homeskeleton.di

import com.gardatix.phoenix.homeskeleton.ui.HomeQuickActionsAdapter
import com.gardatix.phoenix.homeskeleton.ui.subsystems.adapter.HomeSubsystemsAdapter
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.cameras.CameraSubsystemContract
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.cameras.CameraSubsystemPresenter
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.climate.ClimateSubsystemContract
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.climate.ClimateSubsystemPresenter
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.customdevice.CustomDeviceSubsystemContract
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.customdevice.CustomDeviceSubsystemPresenter
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.doors.DoorSubsystemContract
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.doors.DoorSubsystemPresenter
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.security.SecuritySubsystemContract
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.security.SecuritySubsystemPresenter
import com.gardatix.phoenix.homeskeleton.usecase.QueryShouldShowSubsystems

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The quick-actions factory reads its two parameters by position. The third argument is resolved
 * from the container, not passed by the caller.
 */
val homeSkeletonModule = module {
    // Parameters: layout inflater and the quick action callback
    factory { params ->
        HomeQuickActionsAdapter(
            params[0],
            params[1],
            get()
        )
    }
    // The caller must pass exactly three Ints, in this order, through the parameters. For example,
    // passing 3, 5 and 2 gives 3 security, 5 notification and 2 media items.
    factory { (maxSecurityItems: Int, maxNotificationItems: Int, maxMediaItems: Int) ->
        HomeSubsystemsAdapter(maxSecurityItems, maxNotificationItems, maxMediaItems)
    }
    // Bound to the contract's Presenter type, so consumers must request that interface to receive
    // this instance.
    factory<CameraSubsystemContract.Presenter> {
        CameraSubsystemPresenter(
            get(), get(), get(), get()
        ).apply {
            // These properties are set after the constructor has run, so the constructor cannot
            // read them. They are set before Koin hands the instance out.
            mainThreadScheduler = get(named("MAIN_SCHEDULER"))
            backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
            // The qualifier must match the registered name exactly, including its spaces and
            // letter case.
            routingActionsDispatcher = get(named("Main router dispatcher"))
        }
    }
    factory<ClimateSubsystemContract.Presenter> {
        ClimateSubsystemPresenter(
            get(), get(), get()
        ).apply {
            mainThreadScheduler = get(named("MAIN_SCHEDULER"))
            backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
            routingActionsDispatcher = get(named("Main router dispatcher"))
        }
    }
    factory<SecuritySubsystemContract.Presenter> {
        SecuritySubsystemPresenter(
            get(), get(), get(), get()
        ).apply {
            mainThreadScheduler = get(named("MAIN_SCHEDULER"))
            backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
            routingActionsDispatcher = get(named("Main router dispatcher"))
        }
    }
    // Each of the seven `get()` calls is resolved by the type of the matching constructor
    // parameter.
    factory<CustomDeviceSubsystemContract.Presenter> {
        CustomDeviceSubsystemPresenter(
            get(), get(),
            get(), get(), get(), get(), get()
        ).apply {
            mainThreadScheduler = get(named("MAIN_SCHEDULER"))
            backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
            routingActionsDispatcher = get(named("Main router dispatcher"))
        }
    }
    factory<DoorSubsystemContract.Presenter> {
        DoorSubsystemPresenter(
            get(), get(), get(),
            get(), get(), get()
        ).apply {
            mainThreadScheduler = get(named("MAIN_SCHEDULER"))
            backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
            routingActionsDispatcher = get(named("Main router dispatcher"))
        }
    }
    // Unlike the factories above, this is created once on first request and the same instance is
    // then shared by every consumer.
    single {
        QueryShouldShowSubsystems(
            get(), get(), get(), get(), get()
        )
    }
}
