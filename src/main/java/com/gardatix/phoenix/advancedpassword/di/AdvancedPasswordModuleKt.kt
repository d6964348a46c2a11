/*
 * Registers Koin definitions for the advanced password screen. Inside a named view scope, one
 * presenter is built per scope instance from three positional parameters plus injected
 * dependencies. It is then configured and started. The resources implementation is a singleton
 * registered outside the scope.
 */
package com.gardatix.phoenix.advancedpassword.di

import com.gardatix.phoenix.advancedpassword.resources.AdvancedPasswordResources
import com.gardatix.phoenix.advancedpassword.resources.AdvancedPasswordResourcesImpl
import com.gardatix.phoenix.advancedpassword.ui.AdvancedPasswordContract
import com.gardatix.phoenix.advancedpassword.ui.AdvancedPasswordPresenter
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.model.AdvancedPasswordNavigationId
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Code that opens this screen's Koin scope must use this exact string, or the scoped presenter
 * cannot be resolved.
 */
const val ADVANCED_PASSWORD_VIEW_SCOPE = "Advanced password view scope"

val advancedPasswordModule = module {

    scope(named(ADVANCED_PASSWORD_VIEW_SCOPE)) {

        // Koin passes parameters by position, so callers must supply id, shouldShowNewClimateSchedule
        // and shouldShowCloudRelayClaim in this order.
        scoped<AdvancedPasswordContract.Presenter> { (id: AdvancedPasswordNavigationId, shouldShowNewClimateSchedule: Boolean, shouldShowCloudRelayClaim: Boolean) ->
            AdvancedPasswordPresenter(
                id,
                get(),
                get(),
                shouldShowNewClimateSchedule,
                shouldShowCloudRelayClaim,
                get()
            ).apply {
                // These properties are assigned after construction and before start(), so all
                // three are set when start() runs.
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get<RoutingActionsDispatcher<MainRouter>>(named("Main router dispatcher"))
                start()
            }
        }

    }

    // Being outside the scope, one resources instance is shared by every scope instance.
    single<AdvancedPasswordResources> { AdvancedPasswordResourcesImpl(get()) }

}
