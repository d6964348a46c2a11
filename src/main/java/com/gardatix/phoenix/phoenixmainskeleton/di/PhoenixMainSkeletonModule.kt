/*
 * Registers the main skeleton's Koin definitions: named singleton lists of robots grouped into
 * general, pause/resume and background sets, app configuration steps and bottom-navigation
 * observers, plus the main tab context, router context and translations. Each list mixes objects
 * built here, whose constructor arguments Koin resolves by type or qualifier, with objects fetched
 * from other modules through get. Those other modules must be loaded into the same Koin container,
 * or resolution fails when a list is first requested. Consumers look the lists up by the string
 * constants below, so each qualifier must match exactly.
 */
package com.gardatix.phoenix.phoenixmainskeleton.di

import com.gardatix.phoenix.claimhomeskeleton.robot.PyngAuthenticationRobot
import com.gardatix.phoenix.core.appconfig.AppConfig
import com.gardatix.phoenix.core.robot.BaseRobot
import com.gardatix.phoenix.connectionhandling.robot.PyngUUIDUpdateRobot
import com.gardatix.phoenix.navigation.routing.BottomNavigationObserver
import com.gardatix.phoenix.firebaseremoteconfiglib.robot.FirebaseRemoteConfigRobot
import com.gardatix.phoenix.interrupts.navigation.InterruptsBottomNavigationObserver
import com.gardatix.phoenix.interruptscompositelibskeleton.robot.SyncInterruptsRobot
import com.gardatix.phoenix.phoenixmainskeleton.appconfig.AnalyticsAppConfig
import com.gardatix.phoenix.phoenixmainskeleton.appconfig.CrashlyticsAppConfig
import com.gardatix.phoenix.phoenixmainskeleton.appconfig.StethoAppConfig
import com.gardatix.phoenix.phoenixmainskeleton.appconfig.TimberAppConfig
import com.gardatix.phoenix.phoenixmainskeleton.pyngconnection.OrphanedCommandsRobot
import com.gardatix.phoenix.phoenixmainskeleton.translations.AppTranslations
import com.gardatix.phoenix.phoenixmainskeleton.translations.AppTranslationsImpl
import com.gardatix.phoenix.phoenixnavigation.CloseableRouterContext
import com.gardatix.phoenix.phoenixnavigation.CloseableRouterContextImpl
import com.gardatix.phoenix.phoenixnavigation.model.MainScreenType
import com.gardatix.phoenix.phoenixnavigation.util.TabNavigationContext
import com.gardatix.phoenix.phoenixnavigation.util.TabNavigationContextImpl
import com.gardatix.phoenix.reachabilityrobotlib.robot.ReachabilityRobot
import com.gardatix.phoenix.roomfavoritescompositelib.robot.RoomFavoritesRobot
import com.gardatix.phoenix.roomfavoritescompositelib.robot.SelectedGroupRobot
import com.gardatix.phoenix.roomhiddencompositelib.robot.RoomHiddenRobot
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier names for the three robot lists; changing a value breaks any lookup that uses the
 * literal instead of the constant.
 */
const val DEPENDENCY_NAME_ROBOTS = "ROBOTS"
const val DEPENDENCY_NAME_PAUSERESUME_ROBOTS = "PAUSERESUME_ROBOTS"
const val DEPENDENCY_NAME_BACKGROUND_ROBOTS = "BACKGROUND_ROBOTS"

const val DEPENDENCY_NAME_APPCONFIGS = "APPCONFIGS"
/**
 * Qualifier of an AppConfig defined outside this module and appended to the app config list.
 */
const val INITIAL_NAVIGATION_APP_CONFIG = "INITIAL_NAVIGATION_APP_CONFIG"

const val MAIN_SCREEN_TAB_NAVIGATION_CONTEXT = "Main screen tab navigation context"

const val BOTTOM_NAVIGATION_OBSERVERS = "BOTTOM_NAVIGATION_OBSERVERS"

/**
 * Qualifier for the device type value passed to AnalyticsAppConfig; its definition is not in this
 * module.
 */
const val DEVICE_TYPE = "DEVICE_TYPE"

val phoenixMainSkeletonModule = module {
    // Built once, on first request; OrphanedCommandsRobot takes four qualified dependencies and
    // one resolved by type alone.
    single(named(DEPENDENCY_NAME_ROBOTS)) {
        listOf<BaseRobot>(
            OrphanedCommandsRobot(
                get(named("Pyng issued commands tracker")),
                get(named("Media issued commands tracker")),
                get(named("Pyng ready publisher")),
                get(named("Media ready publisher")),
                get()
            ),

            get<SelectedGroupRobot>(),
            get<PyngAuthenticationRobot>(),
            get<RoomFavoritesRobot>(),
            get<RoomHiddenRobot>(),
            get<SyncInterruptsRobot>()
        )
    }

    single(named(DEPENDENCY_NAME_PAUSERESUME_ROBOTS)) {
        // No type argument is given, so the element type is inferred as ReachabilityRobot rather
        // than BaseRobot.
        listOf(
            get<ReachabilityRobot> ()
        )
    }

    single(named(DEPENDENCY_NAME_BACKGROUND_ROBOTS)) {
        listOf<BaseRobot>(
            PyngUUIDUpdateRobot(
                get(),
                get(),
                get(),
                get(named("Pyng ready with delay")),
                get(named("BACKGROUND_SCHEDULER"))
            ),

            get<FirebaseRemoteConfigRobot>()
        )
    }

    single<TabNavigationContext>(named(MAIN_SCREEN_TAB_NAVIGATION_CONTEXT)) {
        // One shared instance, starting on the HOME tab.
        TabNavigationContextImpl(MainScreenType.HOME)
    }
    // Unqualified, so any request for CloseableRouterContext by type receives this single
    // instance.
    single<CloseableRouterContext> { CloseableRouterContextImpl() }

    single (named(DEPENDENCY_NAME_APPCONFIGS)) {
        listOf<AppConfig>(
            AnalyticsAppConfig(
                androidApplication(),
                get(named("LOW_PRIORITY_SCHEDULER")),
                get(named(DEVICE_TYPE))
            ),
            StethoAppConfig(androidApplication()),
            TimberAppConfig(),
            CrashlyticsAppConfig(get()),
            get<AppConfig>(named(INITIAL_NAVIGATION_APP_CONFIG))
        )
    }

    single (named(BOTTOM_NAVIGATION_OBSERVERS)) {
        // Holds a single observer, fetched by type.
        listOf<BottomNavigationObserver>(
            get<InterruptsBottomNavigationObserver>()
        )
    }

    single<AppTranslations> {
        // The one constructor argument is resolved by type.
        AppTranslationsImpl(get())
    }
}
