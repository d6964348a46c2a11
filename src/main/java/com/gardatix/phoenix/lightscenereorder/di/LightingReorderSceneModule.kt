/*
 * Registers the light scene reorder presenter inside a named Koin scope. The presenter is built
 * from a selected scene index that is passed as a parameter and is given its schedulers and
 * dispatcher before it starts.
 */
package com.gardatix.phoenix.lightscenereorder.di

import com.gardatix.phoenix.lightscenereorder.ui.LightingReorderSceneContract
import com.gardatix.phoenix.lightscenereorder.ui.LightingReorderScenePresenter
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

import io.reactivex.Scheduler

import org.koin.core.qualifier.named
import org.koin.dsl.module

const val LIGHT_SCENE_REORDER_VIEW_SCOPE = "Light scene reorder view scope"

val lightSceneReorderModule = module {
    
    scope(named(LIGHT_SCENE_REORDER_VIEW_SCOPE)) {
        
        // Because the presenter is scoped, it is created once for each scope, so later lookups in
        // the same scope return the first presenter whatever index they pass.
        scoped<LightingReorderSceneContract.Presenter> { (selectedSceneIndex: Int) ->
            LightingReorderScenePresenter(selectedSceneIndex).apply {
                setMainThreadScheduler(get<Scheduler>(named("MAIN_SCHEDULER")))
                setBackgroundScheduler(get<Scheduler>(named("BACKGROUND_SCHEDULER")))
                setRoutingActionsDispatcher(get<RoutingActionsDispatcher<MainRouter>>(named("Main router dispatcher")))
                start()
            }
        }
        
    }
    
}
