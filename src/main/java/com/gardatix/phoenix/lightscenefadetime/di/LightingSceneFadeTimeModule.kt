/*
 * Registers a Koin module for the light scene fade time screen. Inside a named view scope, it
 * builds a single presenter per scope from the ramp time query, display conversion and scene
 * callbacks. It then gives the presenter the main and background schedulers and the main router
 * dispatcher, and starts it. Outside that scope, a factory creates a new fade time adapter each
 * time one is requested, from parameters given at lookup.
 */
package com.gardatix.phoenix.lightscenefadetime.di

import android.view.LayoutInflater
import com.gardatix.phoenix.lightscenefadetime.ui.LightingSceneFadeTimeAdapter
import com.gardatix.phoenix.lightscenefadetime.ui.LightingSceneFadeTimeContract
import com.gardatix.phoenix.lightscenefadetime.ui.LightingSceneFadeTimePresenter
import com.gardatix.phoenix.lightsceneskeleton.ui.ConvertRampTimeToDisplayAction
import com.gardatix.phoenix.lightsceneskeleton.ui.LightSceneCallbacks
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.sceneslib.usecase.v2.QuerySupportedRampTimes
import io.reactivex.Scheduler
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import com.gardatix.phoenix.lightscenefadetime.model.LightingSceneFadeTimeViewModel
import org.koin.dsl.module

/**
 * The scope name for the fade time view scope.
 */
const val LIGHT_SCENE_FADE_TIME_VIEW_SCOPE = "Light scene fade time view scope"

/**
 * Koin module for lighting fade time
 */
val lightSceneFadeTimeModule: Module = module {
    scope(named(LIGHT_SCENE_FADE_TIME_VIEW_SCOPE)) {
        // Scoped, so every lookup within one scope instance gets the same presenter, and a new one
        // is built only for a new scope.
        scoped<LightingSceneFadeTimeContract.Presenter> {
            val mainThreadScheduler = get<Scheduler>(named("MAIN_SCHEDULER"))
            val backgroundScheduler = get<Scheduler>(named("BACKGROUND_SCHEDULER"))
            // Each of these named qualifiers must match a definition registered in another module,
            // or resolution fails.
            val routingActionDispatcher = get<RoutingActionsDispatcher<MainRouter>>(named("Main router dispatcher"))
            val querySupportedRampTimes = get<QuerySupportedRampTimes>()
            val supportedRampTimeDisplay = get<ConvertRampTimeToDisplayAction>()
            val sceneCallBacks = get<LightSceneCallbacks>()
            val presenter = LightingSceneFadeTimePresenter(
                querySupportedRampTimes,
                supportedRampTimeDisplay,
                sceneCallBacks
            ).apply {
                // The schedulers and the dispatcher are set before start() is called, so the
                // presenter is already started with them when it is handed out.
                setMainThreadScheduler(mainThreadScheduler)
                setBackgroundScheduler(backgroundScheduler)
                setRoutingActionsDispatcher(routingActionDispatcher)
                start()
            }
            presenter
        }
    }
    // Parameters arrive positionally in the order inflater, initial, callback, while the adapter
    // constructor takes the initial value first.
    factory { (layoutInflater: LayoutInflater, initial: Long, callback: (LightingSceneFadeTimeViewModel) -> Unit) ->
        LightingSceneFadeTimeAdapter(
            initial,
            layoutInflater,
            callback
        )
    }
}
