/*
 * Declares the Koin scope that owns the mobile home screen presenter. The presenter is built with
 * its use cases, translations and icons. It then receives its schedulers and router dispatcher
 * through setters and is started before it is handed out. Because it is scoped, each scope
 * instance created under the name below gets its own presenter, and closing that scope releases
 * it.
 */
package com.gardatix.phoenix.mobilehome.di

import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.crestronwrapper.usecase.SafeDisconnectFromPyng
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceIdsForHome
import com.gardatix.phoenix.doorslib.usecase.QueryCombinedDoorStatus
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.homecompositelib.usecase.QueryHomeErrorStatus
import com.gardatix.phoenix.homelibskeleton.usecase.InvalidateDataSources
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHomeChanged
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHouseInformation
import com.gardatix.phoenix.homeskeleton.usecase.QueryShouldShowSubsystems
import com.gardatix.phoenix.icons.CommonIcons
import com.gardatix.phoenix.mobilehome.ui.MobileHomeContract
import com.gardatix.phoenix.mobilehome.ui.MobileHomePresenter
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.mobilephoenixnavigation.action.ChangeImageOptionDialogAction
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.quickactionscompositelib.usecase.QueryVisibleHomeQuickActions
import com.gardatix.phoenix.quickactionslib.usecase.ExecuteQuickAction
import com.gardatix.phoenix.securitycompositelib.usecase.QueryAllVisibleSecurityIds
import com.gardatix.phoenix.systemlib.usecase.SetClientCulture
import com.gardatix.phoenix.translations.CommonTranslations
import io.reactivex.Scheduler
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Public so the view side can create or look up the scope under this exact name; any other string
 * gives a scope without this presenter definition.
 */
const val MOBILE_HOME_VIEW_SCOPE = "Mobile home view scope"

val mobileHomeModule = module {
    scope(named(MOBILE_HOME_VIEW_SCOPE)) {
        // Built lazily on first request within a scope and then reused for that scope's lifetime.
        scoped<MobileHomeContract.Presenter> {
            // Every dependency is resolved at creation time; the named qualifiers here and below
            // must match how those objects were registered, otherwise resolution throws.
            MobileHomePresenter(
                safeDisconnectFromPyng = get<SafeDisconnectFromPyng>(),
                commonTranslations = get<CommonTranslations>(),
                invalidateDataSources = get<InvalidateDataSources>(),
                queryActiveHome = get<QueryActiveHome>(),
                changeImageOptionDialogAction = get<ChangeImageOptionDialogAction>(),
                isPyngReadyWithDelay = get<QueryIsPyngReadyWithDelay>(named("Pyng ready with delay")),
                queryShouldShowSubsystems = get<QueryShouldShowSubsystems>(),
                commonIcons = get<CommonIcons>(),
                queryActiveHomeChanged = get<QueryActiveHomeChanged>(),
                queryVisibleHomeQuickActions = get<QueryVisibleHomeQuickActions>(),
                queryHomeErrorStatus = get<QueryHomeErrorStatus>(),
                executeQuickAction = get<ExecuteQuickAction>(),
                setClientCulture = get<SetClientCulture>(),
                queryCustomDeviceIdsForHome = get<QueryCustomDeviceIdsForHome>(),
                queryAllVisibleSecurityIds = get<QueryAllVisibleSecurityIds>(),
                queryCombinedDoorStatus = get<QueryCombinedDoorStatus>(),
                queryIsSubsystemHidden = get<QueryIsSubsystemHidden>(),
                queryHouseInformation = get<QueryHouseInformation>()
            ).apply {
                // The setters run inside apply before start(), so the schedulers and dispatcher
                // are already set when the presenter begins its work.
                setMainThreadScheduler(get<Scheduler>(named("MAIN_SCHEDULER")))
                setBackgroundScheduler(get<Scheduler>(named("BACKGROUND_SCHEDULER")))
                setRoutingActionsDispatcher(get<RoutingActionsDispatcher<MobileRouter>>(named("Mobile router dispatcher")))
                // Starting here means callers receive an already running presenter, and start()
                // runs once per scope instance rather than once per lookup.
                start()
            }
        }
    }
}
