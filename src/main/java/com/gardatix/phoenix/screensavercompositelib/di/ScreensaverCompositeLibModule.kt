/*
 * Registers the screensaver library's source, robots and use cases with Koin so that each can be
 * resolved by type from the container. Every entry is a single, so one instance is built on first
 * request and shared after that. Constructor arguments come from positional get() calls, which
 * Koin resolves by the expected parameter type. Three distinct named qualifiers are used here but
 * not declared in this module, so the container must already provide them.
 */
package com.gardatix.phoenix.screensavercompositelib.di

import com.gardatix.phoenix.screensavercompositelib.robot.ScreensaverRobot
import com.gardatix.phoenix.screensavercompositelib.robot.SonosVisibilityRobot
import com.gardatix.phoenix.screensavercompositelib.source.ScreensaverSource
import com.gardatix.phoenix.screensavercompositelib.source.ScreensaverSourceImpl
import com.gardatix.phoenix.screensavercompositelib.usecase.EnableOrDisableScreensaver
import com.gardatix.phoenix.screensavercompositelib.usecase.NavigateToScreensaverOrStandby
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryCombinedDoorStatusWithHiddenState
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryInStandbyOrScreensaver
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryMigratedScreensaverSettings
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryOccupancyBasedExit
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryScreenTouched
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryScreensaverIsEnabled
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryScreensaverTimeoutValue
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryScreensaverTimerReset
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryShouldRunScreensaverTimer
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryShouldWakeOnHardKey
import com.gardatix.phoenix.screensavercompositelib.usecase.ReportScreensaverSettingsMigration
import com.gardatix.phoenix.screensavercompositelib.usecase.ReportScreensaverVisibilityChange
import com.gardatix.phoenix.screensavercompositelib.usecase.ReportTouchEvent
import com.gardatix.phoenix.screensavercompositelib.usecase.ResetScreensaverTimer
import com.gardatix.phoenix.screensavercompositelib.usecase.SetScreensaverTimeoutValue
import com.gardatix.phoenix.screensavercompositelib.usecase.SetShouldWakeOnHardKey

import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * With override = false, Koin rejects a definition here that duplicates one already loaded,
 * instead of silently replacing it.
 */
val ScreensaverCompositeLibModule = module(override = false) {

    // Bound to the interface type, so any get() asking for ScreensaverSource receives this
    // implementation. It takes the Application from androidApplication(), so Koin must be started
    // with an Android context.
    single<ScreensaverSource> {
        ScreensaverSourceImpl(androidApplication())
    }

    // Fourteen arguments are resolved by type in constructor order. Only the last is looked up by
    // the name BACKGROUND_SCHEDULER, so an unqualified binding of that type is not used for it.
    single {
        ScreensaverRobot(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(named("BACKGROUND_SCHEDULER")))
    }

    single { QueryCombinedDoorStatusWithHiddenState(get(), get()) }

    single { QueryMigratedScreensaverSettings(get()) }

    single { QueryScreensaverTimerReset(get()) }

    single { QueryInStandbyOrScreensaver(get()) }

    single { QueryScreensaverIsEnabled(get()) }

    single { QueryScreensaverTimeoutValue(get()) }

    single { QueryScreenTouched(get()) }

    single { QueryShouldWakeOnHardKey(get()) }

    single { ReportScreensaverSettingsMigration(get()) }

    single { ReportScreensaverVisibilityChange(get()) }

    single { ResetScreensaverTimer(get(), get(), get()) }

    single { EnableOrDisableScreensaver(get()) }

    single { SetScreensaverTimeoutValue(get()) }

    single {
        // Arguments match constructor parameters by position, and the sixth and eighth come from
        // named bindings. If the constructor is reordered, the qualified get() calls must move
        // with their parameters.
        NavigateToScreensaverOrStandby(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(named("Main router dispatcher")),
            get(),
            get(named("DEVICE_TYPE"))
        )
    }

    single { ReportTouchEvent(get()) }

    single { SetShouldWakeOnHardKey(get()) }

    // Six unqualified lookups are made here. Each parameter type needs exactly one resolvable
    // binding, or creation fails when this single is first requested.
    single { QueryShouldRunScreensaverTimer(get(), get(), get(), get(), get(), get()) }

    single {
        // Shares the same BACKGROUND_SCHEDULER binding that ScreensaverRobot receives.
        SonosVisibilityRobot(
            get(),
            get(),
            get(named("BACKGROUND_SCHEDULER"))
        )
    }

    single { QueryOccupancyBasedExit(get(), get(), get()) }

}
