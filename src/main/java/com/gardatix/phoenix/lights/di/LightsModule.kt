/*
 * Registers the lights screen's objects with Koin. The two adapters are factories, so each request
 * builds a new one from the caller's parameters. The lighting presenter lives in a named scope and
 * is shared within one instance of that scope. The close-lights query and the scene more-action
 * are singletons. The presenter gets its schedulers and router dispatcher before start is called.
 */
package com.gardatix.phoenix.lights.di

import android.view.LayoutInflater
import com.gardatix.phoenix.lights.ui.LightSceneMoreAction
import com.gardatix.phoenix.lights.ui.LightSceneMoreActionImpl
import com.gardatix.phoenix.lights.ui.LightScenesAdapter
import com.gardatix.phoenix.lights.ui.LightingContract
import com.gardatix.phoenix.lights.ui.LightingPresenter
import com.gardatix.phoenix.lights.ui.LightsAdapter
import com.gardatix.phoenix.lights.usecase.QueryShouldCloseLights
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The scope is opened and closed by this exact name, which decides how long one presenter lives.
 */
const val LIGHT_SCENES_VIEW_SCOPE = "Lights scenes view scope"

val lightsModule = module {

    // parameters: layout inflater, scene click callback
    factory { params ->
        LightScenesAdapter(
            params.get<LayoutInflater>(0),
            params.get(1),
            get() // CommonTranslations
        )
    }

    // Callers must pass the inflater as the first parameter because the lambda destructures it by
    // position.
    factory { (inflater: LayoutInflater) ->
        LightsAdapter(
            inflater,
            get() // CommonTranslations
        )
    }

    scope(named(LIGHT_SCENES_VIEW_SCOPE)) {
        // Koin builds this on the first get within a scope instance. Later gets in that scope
        // return the same presenter, so a new roomId passed then has no effect.
        scoped<LightingContract.Presenter> { (roomId: Int, isRoomOnStartup: Boolean) ->
            LightingPresenter(
                roomId,
                isRoomOnStartup,
                get(), // QueryRoom
                get(), // BeginRoomLightsRampUp
                get(), // BeginRoomLightsRampDown
                get(), // StopRoomLightsRamp
                get(), // QueryRoomLightLoadsWithState
                get(), // DecrementRoomLights
                get(), // IncrementRoomLights
                get(), // TurnLightLoadOff
                get(), // TurnLightLoadOn
                get(), // SetLightLoadLevel
                get(), // InteractionTracker
                get(), // CommonLightTranslations
                get(), // QueryVisibleLightScenes
                get(), // QueryShouldCloseLights
                get(), // CommonIcons
                get(), // RecallScene
                get(), // SyncRoomLightLoadStates
                get(named("Pyng ready with delay")), // QueryIsPyngReadyWithDelay
                get(), // LightSceneMoreAction
                false
            ).also { presenter ->
                presenter.setMainThreadScheduler(get(named("MAIN_SCHEDULER")))
                presenter.setBackgroundScheduler(get(named("BACKGROUND_SCHEDULER")))
                presenter.setRoutingActionsDispatcher(get(named("Main router dispatcher")))
                // The setters run before start, so all three are in place when it runs.
                presenter.start()
            }

        }
    }

    single { QueryShouldCloseLights(
        get(), //QueryRoomLightSubsystem
        get() // QueryVisibleLightScenes
    ) }

    // Bound to the interface, so the presenter's LightSceneMoreAction get() resolves here.
    single<LightSceneMoreAction> {
        LightSceneMoreActionImpl(
            get(named("Main router dispatcher")),
            get(), // CommonTranslations
            get() // ScenesTranslations
        )
    }
}
