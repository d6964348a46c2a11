/*
 * Koin module that wires the screen for adding more lights to a light scene. It provides two
 * singleton query use cases, the room-group one built on the rooms-with-lights one, and a fresh
 * rooms adapter per request from an inflater and click-callback parameter. Inside a named scope it
 * builds one presenter from the initial lights parameter, injects its named schedulers and router
 * dispatcher, and starts it before handing it out.
 */
package com.gardatix.phoenix.lightsceneaddmorelights.di

import android.view.LayoutInflater
import com.gardatix.phoenix.lightsceneaddmorelights.ui.LightingSceneAddMoreLightsContract
import com.gardatix.phoenix.lightsceneaddmorelights.ui.LightingSceneAddMoreLightsPresenter
import com.gardatix.phoenix.lightsceneaddmorelights.ui.LightingSceneAddMoreLightsRoomsAdapter
import com.gardatix.phoenix.lightsceneaddmorelights.usecase.QueryRoomGroupsWithLights
import com.gardatix.phoenix.lightsceneaddmorelights.usecase.QueryRoomsWithLights
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneAddLights
import com.gardatix.phoenix.lightslib.usecase.QueryRoomLightLoadsWithState
import com.gardatix.phoenix.roomlib.usecase.QueryPyngRoomGroups
import com.gardatix.phoenix.roomlib.usecase.QueryRooms
import io.reactivex.Scheduler
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Scope qualifier; the view side must open its scope with this exact string to reach the scoped
 * presenter.
 */
const val LIGHT_SCENE_ADD_MORE_LIGHTS_VIEW_SCOPE = "Light scene add more lights view scope"

val lightSceneAddMoreLightsModule: Module = module {

    single { QueryRoomsWithLights(get<QueryRooms>(), get<QueryRoomLightLoadsWithState>()) }

    // Reuses the singleton above, so both share one rooms-with-lights query instance.
    single { QueryRoomGroupsWithLights(get<QueryPyngRoomGroups>(), get<QueryRoomsWithLights>()) }

    // Parameters: layout inflater, room click callback
    factory { params ->
        LightingSceneAddMoreLightsRoomsAdapter(
            params.get<LayoutInflater>(0),
            params[1]
        )
    }

    scope(named(LIGHT_SCENE_ADD_MORE_LIGHTS_VIEW_SCOPE)) {
        // Scoped, so parameters only matter on the first resolution within each scope instance;
        // later calls return the same presenter.
        scoped<LightingSceneAddMoreLightsContract.Presenter> { params ->
            val initialLights = params.get<LightSceneAddLights>(0)
            val queryRoomGroupsWithLights = get<QueryRoomGroupsWithLights>()
            LightingSceneAddMoreLightsPresenter(initialLights, queryRoomGroupsWithLights).apply {
                setMainThreadScheduler(get<Scheduler>(named("MAIN_SCHEDULER")))
                setBackgroundScheduler(get<Scheduler>(named("BACKGROUND_SCHEDULER")))
                setRoutingActionsDispatcher(get<RoutingActionsDispatcher<MainRouter>>(named("Main router dispatcher")))
                // Called after the setters, so the presenter starts with its schedulers and
                // dispatcher already set.
                start()
            }
        }
    }
}
