/*
 * Wires the mobile app's dependencies into a Koin module. It binds mobile implementations to
 * shared interfaces, fixes the device type to MOBILE and builds the RobotProvider. The
 * RobotProvider definition adds mobile-only robots to the lists registered elsewhere under the
 * ROBOTS, BACKGROUND_ROBOTS and PAUSERESUME_ROBOTS qualifiers, so those lists must be declared in
 * a loaded module before the provider is first resolved. Every definition is a single shared for
 * the container's lifetime, except MainAdapter, which is a factory.
 */
package com.gardatix.phoenix.app.di

import com.gardatix.phoenix.app.action.ChangeImageOptionDialogActionImpl
import com.gardatix.phoenix.app.appconfig.MobileCrashlyticsConfigurator
import com.gardatix.phoenix.app.appconfig.MobileInitialNavigationRobot
import com.gardatix.phoenix.app.host.MobileBottomNavigationController
import com.gardatix.phoenix.cloudhomelibskeletonlib.robot.MergeHomeDataRobot
import com.gardatix.phoenix.cloudusermanagementlib.robot.CloudAccessTokenRefreshRobot
import com.gardatix.phoenix.cloudusermanagementlib.robot.CloudErrorHandlerRobot
import com.gardatix.phoenix.connectionhandling.robot.MobilePyngConnectionRobot
import com.gardatix.phoenix.core.appconfig.AppConfig
import com.gardatix.phoenix.core.robot.BaseRobot
import com.gardatix.phoenix.gardatix.adapter.common.GardatixPlatformAdapterFactory
import com.gardatix.phoenix.gardatix.adapter.mobile.MobileGardatixPlatformAdapterFactory
import com.gardatix.phoenix.gardatix.facade_system.deviceinfoprovider.DeviceInfoProvider
import com.gardatix.phoenix.gardatix.facade_system.deviceinfoprovider.MobileDeviceInfoProvider
import com.gardatix.phoenix.crestronwrapper.model.DeviceType
import com.gardatix.phoenix.changeimage.dispatcher.LocalImageHandler
import com.gardatix.phoenix.diagnosticslib.robot.DeleteDiagnosticsZipRobot
import com.gardatix.phoenix.diagnosticslib.robot.DiagnosticsRobot
import com.gardatix.phoenix.mobileinterruptscompositelib.robot.MobileCurrentInterruptZoneCleanupRobot
import com.gardatix.phoenix.mobileinterruptscompositelib.robot.MobileInterruptEventRobot
import com.gardatix.phoenix.mobilephoenixnavigation.MobileHomeRouter
import com.gardatix.phoenix.mobilephoenixnavigation.MobileMoreRouter
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRoomsRouter
import com.gardatix.phoenix.mobilephoenixnavigation.action.ChangeImageOptionDialogAction
import com.gardatix.phoenix.app.host.containers.MobileHomeContainerFragment
import com.gardatix.phoenix.app.host.containers.MobileMoreContainerFragment
import com.gardatix.phoenix.app.host.containers.MobileRoomsContainerFragment
import com.gardatix.phoenix.permissions.source.PermissionsSource
import com.gardatix.phoenix.phoenixmainskeleton.appconfig.CrashlyticsConfigurator
import com.gardatix.phoenix.phoenixmainskeleton.host.BottomNavigationController
import com.gardatix.phoenix.phoenixmainskeleton.host.MainAdapter
import com.gardatix.phoenix.phoenixmainskeleton.robot.RobotProvider
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier strings used both here and at lookup sites, so a mismatch makes Koin fail to find the
 * definition.
 */
const val DEPENDENCY_NAME_ACTIVITY_RESULT_HANDLERS = "ACTIVITY_RESULT_HANDLERS"
const val DEPENDENCY_NAME_ACTIVITY_PERMISSION_RESULT_HANDLER = "ACTIVITY_PERMISSION_RESULT_HANDLER"

val mobileModule = module {
    single {
        // Also pulled into the background robot list below, so that list holds this same single
        // instance. The "BACKGROUND_SCHEDULER" and "Mobile router dispatcher" qualifiers must be
        // defined in another loaded module.
        MobileInitialNavigationRobot(
            backgroundScheduler = get(named("BACKGROUND_SCHEDULER")),
            mobileRoutingActionsDispatcher = get(named("Mobile router dispatcher")),
            queryHomes = get(),
            queryIsAgreementAccepted = get(),
            queryIsCloudRelayAccepted = get(),
            queryIsCloudDeepLinkInvoked = get(),
            queryAccountConfiguredState = get(),
            queryActiveHome = get(),
            queryIsSplashScreenInvoked = get(),
            setCloudDeepLinkInvoked = get()
        )
    }

    single {
        val interruptZoneCleanupRobots = listOf(get<MobileCurrentInterruptZoneCleanupRobot>())
        val interruptEventRobots = listOf(get<MobileInterruptEventRobot>())

        // The cloud robots run with the app's robots below.
        val cloudRobots = listOf<BaseRobot>(
            get<CloudAccessTokenRefreshRobot>(),
            get<CloudErrorHandlerRobot>(),
            get<MergeHomeDataRobot>()
        )

        // Order of the appended robots is Diagnostics, Pyng connection, interrupt zone cleanup,
        // then the three cloud robots, six in all.
        val list = (listOf<BaseRobot>(
            get<DiagnosticsRobot>(),
            MobilePyngConnectionRobot(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(named("BACKGROUND_SCHEDULER")),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        ) + interruptZoneCleanupRobots + cloudRobots).toMutableList()

        val deleteDiagnosticsZipRobots = listOf(get<DeleteDiagnosticsZipRobot>())
        val initialNavigationRobots = listOf(get<MobileInitialNavigationRobot>())

        // Shared lists come first and mobile robots follow. For example, if ROBOTS holds two
        // robots, robots ends up with eight, with the two shared ones in front.
        RobotProvider(
            robots = get<List<BaseRobot>>(named("ROBOTS")) + list,
            backgroundRobots = get<List<BaseRobot>>(named("BACKGROUND_ROBOTS")) + initialNavigationRobots,
            pauseResumeRobots = get<List<BaseRobot>>(named("PAUSERESUME_ROBOTS")) + interruptEventRobots + deleteDiagnosticsZipRobots
        )
    }

    // A no-op configuration that gives this qualifier a definition, so resolving it does not fail.
    single(qualifier = named("INITIAL_NAVIGATION_APP_CONFIG")) {
        object : AppConfig {
            override fun configure() {
                // There is nothing to be configured
            }
        }
    }

    single(qualifier = named("DEVICE_TYPE")) { DeviceType.MOBILE }

    single<CrashlyticsConfigurator> { MobileCrashlyticsConfigurator() }

    // A new adapter and three new container fragments are created on each resolution. The caller
    // must pass the FragmentManager as the first parameter, because it[0] fails without one.
    factory {
        MainAdapter(
            fragmentManager = it[0],
            homeContainerFragment = MobileHomeContainerFragment.newInstance(),
            roomsContainerFragment = MobileRoomsContainerFragment.newInstance(),
            moreContainerFragment = MobileMoreContainerFragment.newInstance()
        )
    }

    // A single-element list whose only handler is the resolved LocalImageHandler.
    single(qualifier = named(DEPENDENCY_NAME_ACTIVITY_RESULT_HANDLERS)) {
        listOf(
            get<LocalImageHandler>()
        )
    }
    // Exposes the resolved PermissionsSource under this qualifier, so it can be looked up by name
    // instead of by type.
    single(qualifier = named(DEPENDENCY_NAME_ACTIVITY_PERMISSION_RESULT_HANDLER)) {
        get<PermissionsSource>()
    }
    single<ChangeImageOptionDialogAction> {
        // Uses the same named router dispatcher as the navigation robot and the bottom navigation
        // controller.
        ChangeImageOptionDialogActionImpl(
            routingActionDispatcher = get(named("Mobile router dispatcher")),
            commonTranslations = get()
        )
    }

    single<GardatixPlatformAdapterFactory> {
        MobileGardatixPlatformAdapterFactory()
    }

    single<DeviceInfoProvider> {
        MobileDeviceInfoProvider()
    }

    single<BottomNavigationController> {
        // Needs the BOTTOM_NAVIGATION_OBSERVERS qualifier to be defined in another loaded module,
        // or resolution fails.
        MobileBottomNavigationController(
            routerActionsDispatcher = get(named("Mobile router dispatcher")),
            bottomNavigationObservers = get(named("BOTTOM_NAVIGATION_OBSERVERS"))
        )
    }
}
