/*
 * Registers a Koin scope that builds one WebViewPresenter per scope instance. The presenter is
 * built from four resolve-time parameters, given its schedulers and routing dispatcher by named
 * qualifier, then started.
 */
package com.gardatix.phoenix.webview.di

import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.webview.ui.WebViewContract
import com.gardatix.phoenix.webview.ui.WebViewPresenter

import io.reactivex.Scheduler

import org.koin.core.qualifier.named
import org.koin.dsl.module

const val WEB_VIEW_LIB_SCOPE: String = "WEB_VIEW_LIB_SCOPE"

val webViewModule = module {
    scope(named(WEB_VIEW_LIB_SCOPE)) {
        // Parameters are destructured by position, so callers must pass the navigation context id,
        // url, new-window flag and div id in this order. A scoped instance is reused, so later
        // parameters in the same scope are ignored.
        scoped<WebViewContract.Presenter> { (navigationContextId: Int,
                                                    initialUrl: String,
                                                    blockNewWindows: Boolean,
                                                    divElementId: String) ->
            WebViewPresenter(navigationContextId, initialUrl, blockNewWindows, divElementId)
                .apply {
                    mainThreadScheduler = get<Scheduler>(named("MAIN_SCHEDULER"))
                    backgroundScheduler = get<Scheduler>(named("BACKGROUND_SCHEDULER"))
                    routingActionsDispatcher = get<RoutingActionsDispatcher<MainRouter>>(named("Main router dispatcher"))
                    // start runs only after all three injected fields are set.
                    start()
                }
        }
    }
}
