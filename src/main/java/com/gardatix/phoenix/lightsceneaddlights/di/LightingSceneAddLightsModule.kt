/*
 * Wires the add-lights screen for Koin: a presenter held once per named view scope, an adapter
 * built fresh on each request, and an interaction tracker under its own qualifier. The presenter
 * takes the screen's LightSceneAddLights config as a runtime parameter, along with room and
 * light-load use cases. It then gets its schedulers and router dispatcher by property assignment
 * before start() is called. The adapter is seeded with the light loads for the config's room.
 */
package com.gardatix.phoenix.lightsceneaddlights.di

import android.view.LayoutInflater
import com.gardatix.phoenix.interactiontracker2.InteractionTracker2
import com.gardatix.phoenix.interactiontracker2.InteractionTracker2Impl
import com.gardatix.phoenix.lightsceneaddlights.interactions.LightingSceneAddLightsInteraction
import com.gardatix.phoenix.lightsceneaddlights.ui.LightSceneAddLightsAdapter
import com.gardatix.phoenix.lightsceneaddlights.ui.LightingSceneAddLightsContract
import com.gardatix.phoenix.lightsceneaddlights.ui.LightingSceneAddLightsPresenter
import com.gardatix.phoenix.lightsceneskeleton.ui.LightSceneCallbacks
import com.gardatix.phoenix.lightslib.translations.CommonLightTranslations
import com.gardatix.phoenix.lightslib.usecase.BeginRoomLightsRampDown
import com.gardatix.phoenix.lightslib.usecase.BeginRoomLightsRampUp
import com.gardatix.phoenix.lightslib.usecase.DecrementRoomLights
import com.gardatix.phoenix.lightslib.usecase.IncrementRoomLights
import com.gardatix.phoenix.lightslib.usecase.QueryRoomLightLoadsWithState
import com.gardatix.phoenix.lightslib.usecase.SetLightLoadLevel
import com.gardatix.phoenix.lightslib.usecase.StopRoomLightsRamp
import com.gardatix.phoenix.lightslib.usecase.SyncRoomLightLoadStates
import com.gardatix.phoenix.lightslib.usecase.TurnLightLoadOff
import com.gardatix.phoenix.lightslib.usecase.TurnLightLoadOn
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneAddLights
import com.gardatix.phoenix.roomlib.usecase.QueryRoom
import com.gardatix.phoenix.translations.CommonTranslations
import io.reactivex.Scheduler
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier shared by the tracker definition and the presenter's lookup; both must use the same
 * name or the presenter's get fails.
 */
const val ADD_LIGHTS_INTERACTION = "Add lights interaction"
/**
 * Passed to every tracker built here, together with the background scheduler.
 */
const val INTERACTION_DELAY = 1000L
const val LIGHT_SCENES_ADD_LIGHTS_VIEW_SCOPE = "Light scene add lights view scope"

val lightSceneAddLightsModule = module {
    // Definitions inside resolve only from a scope opened with this name.
    scope(named(LIGHT_SCENES_ADD_LIGHTS_VIEW_SCOPE)) {
        // The caller must pass a LightSceneAddLights when resolving; because the presenter is
        // scoped, later resolutions in the same scope return the first instance and ignore their
        // parameters.
        scoped<LightingSceneAddLightsContract.Presenter> { (getUiConfig: LightSceneAddLights) ->
            LightingSceneAddLightsPresenter(
                getUiConfig,
                get<QueryRoom>(),
                get<BeginRoomLightsRampUp>(),
                get<BeginRoomLightsRampDown>(),
                get<StopRoomLightsRamp>(),
                get<QueryRoomLightLoadsWithState>(),
                get<DecrementRoomLights>(),
                get<IncrementRoomLights>(),
                get<TurnLightLoadOff>(),
                get<TurnLightLoadOn>(),
                get<SetLightLoadLevel>(),
                get<InteractionTracker2<LightingSceneAddLightsInteraction>>(named(ADD_LIGHTS_INTERACTION)),
                get<CommonLightTranslations>(),
                get<SyncRoomLightLoadStates>(),
                get<LightSceneCallbacks>()
            ).apply {
                // These fields are set after construction but before start(), so start() already
                // sees the schedulers and dispatcher.
                mainThreadScheduler = get<Scheduler>(named("MAIN_SCHEDULER"))
                backgroundScheduler = get<Scheduler>(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get<RoutingActionsDispatcher<MainRouter>>(named("Main router dispatcher"))
                start()
            }
        }
    }
    // Not scoped: each call builds a new adapter from the caller's inflater and config, listing
    // only the loads for lights.roomId.
    factory { (inflater: LayoutInflater, lights: LightSceneAddLights) ->
        LightSceneAddLightsAdapter(
            inflater,
            get<CommonTranslations>(),
            lights.getLightLoadsForRoom(lights.roomId),
            lights.isAddMoreLights,
            get<LightSceneCallbacks>()
        )
    }
    // A factory, so every lookup, including each presenter's, gets a new tracker.
    factory<InteractionTracker2<LightingSceneAddLightsInteraction>>(named(ADD_LIGHTS_INTERACTION)) {
        InteractionTracker2Impl<LightingSceneAddLightsInteraction>(
            get<Scheduler>(named("BACKGROUND_SCHEDULER")),
            INTERACTION_DELAY
        )
    }
}
