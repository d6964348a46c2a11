/*
 * Declares a Koin module with one named scope that holds the presenter for editing a light scene.
 * Each scope instance builds one presenter for the given scene id, gives it both schedulers and
 * the router dispatcher, then starts it.
 */
package com.gardatix.phoenix.lightsceneedit.di

import com.gardatix.phoenix.lightsceneedit.ui.LightingEditSceneContract
import com.gardatix.phoenix.lightsceneedit.ui.LightingEditScenePresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The scope is created and looked up by this exact string.
 */
const val LIGHT_SCENE_EDIT_VIEW_SCOPE = "Light scene edit view scope"

val lightSceneEditModule = module {

    scope(named(LIGHT_SCENE_EDIT_VIEW_SCOPE)) {

        // The first definition parameter is the id of the scene being edited
        scoped<LightingEditSceneContract.Presenter> { params ->
            LightingEditScenePresenter(params[0]).apply {
                setMainThreadScheduler(get(named("MAIN_SCHEDULER")))
                setBackgroundScheduler(get(named("BACKGROUND_SCHEDULER")))
                setRoutingActionsDispatcher(get(named("Main router dispatcher")))
                // Called last, so the presenter starts with its schedulers and dispatcher already
                // set.
                start()
            }
        }
    }
}
