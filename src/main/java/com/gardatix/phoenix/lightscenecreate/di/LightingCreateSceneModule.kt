/*
 * Koin module wiring for the light-scene creation screen. Each request for the loads adapter
 * builds a new one from two positional parameters. The presenter lives in a named scope and is
 * built from a device id plus injected queries, translations and actions. Schedulers and the
 * router dispatcher are assigned as properties after construction, and only then is start()
 * called.
 */
package com.gardatix.phoenix.lightscenecreate.di

import com.gardatix.phoenix.lightscenecreate.ui.LightingCreateSceneContract
import com.gardatix.phoenix.lightscenecreate.ui.LightingCreateScenePresenter
import com.gardatix.phoenix.lightsceneskeleton.ui.ConvertRampTimeToDisplayAction
import com.gardatix.phoenix.lightsceneskeleton.ui.LightSceneCreateUserSelections
import com.gardatix.phoenix.lightsceneskeleton.ui.LightSceneShowAlertAction
import com.gardatix.phoenix.lightsceneskeleton.ui.LightingCreateSceneLoadsAdapter
import com.gardatix.phoenix.lightsceneskeleton.usecase.QueryRoomsWithLightLoadsState
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.roomlib.usecase.QueryRooms
import com.gardatix.phoenix.sceneslib.translations.ScenesTranslations
import com.gardatix.phoenix.sceneslib.usecase.v2.CreateLightSceneCommand
import com.gardatix.phoenix.sceneslib.usecase.v2.QueryScenesForRooms
import com.gardatix.phoenix.translations.CommonTranslations
import io.reactivex.Scheduler
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier passed to named() below; scopes opened with this same string get the scoped presenter
 * definition.
 */
const val LIGHT_SCENE_CREATE_VIEW_SCOPE = "Light scene create view scope"

val lightSceneCreateModule: Module = module {
    // Parameters: layout inflater and the load click callback
    factory {
        // Parameters are read by position, so callers must pass both, in this order; a missing one
        // fails at indexing.
        LightingCreateSceneLoadsAdapter(
            it[0],
            it[1]
        )
    }
    scope(named(LIGHT_SCENE_CREATE_VIEW_SCOPE)) {
        // The first parameter is destructured as an Int; being scoped, later requests in the same
        // scope instance reuse the presenter and its original device id.
        scoped<LightingCreateSceneContract.Presenter> { (deviceId: Int) ->
            LightingCreateScenePresenter(
                deviceId,
                get<LightSceneShowAlertAction>(),
                get<QueryScenesForRooms>(),
                get<QueryRooms>(),
                get<ScenesTranslations>(),
                get<CommonTranslations>(),
                get<ConvertRampTimeToDisplayAction>(),
                get<LightSceneCreateUserSelections>(),
                get<QueryRoomsWithLightLoadsState>(),
                get<CreateLightSceneCommand>()
            ).also {
                // These run inside also, before apply calls start(), so the presenter already has
                // its schedulers and dispatcher when it starts.
                it.mainThreadScheduler = get<Scheduler>(named("MAIN_SCHEDULER"))
                it.backgroundScheduler = get<Scheduler>(named("BACKGROUND_SCHEDULER"))
                it.routingActionsDispatcher = get<RoutingActionsDispatcher<MainRouter>>(named("Main router dispatcher"))
            }.apply { start() }
        }
    }
}
