/*
 * Registers Koin bindings for the scene name and icon screen. A factory resolves the scene's
 * current icon name to a SceneIcon and builds an icons adapter around it. A named scope keeps one
 * presenter, which gets its schedulers and router dispatcher by qualifier before it starts.
 */
package com.gardatix.phoenix.lightscenenameandicon.di

import android.view.LayoutInflater
import com.gardatix.phoenix.icons.SceneIcon
import com.gardatix.phoenix.lightscenenameandicon.ui.LightingIconsAdapter
import com.gardatix.phoenix.lightscenenameandicon.ui.LightingSceneNameAndIconContract
import com.gardatix.phoenix.lightscenenameandicon.ui.LightingSceneNameAndIconPresenter
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneNameAndIcon
import org.koin.core.qualifier.named
import com.gardatix.phoenix.lightscenenameandicon.model.LightingSceneIconViewModel
import org.koin.dsl.module

val lightSceneNameAndIconModule = module {
    factory { (layoutInflater: LayoutInflater, lightingSceneNameAndIcon: LightSceneNameAndIcon, lightingSceneIconOnClickListener: (sceneIcon: LightingSceneIconViewModel) -> Unit) ->
        val sceneIcon = SceneIcon.findByIconName(lightingSceneNameAndIcon.currentSceneIconName)
        LightingIconsAdapter(sceneIcon, layoutInflater, lightingSceneIconOnClickListener)
    }

    scope(named(LIGHT_SCENE_NAME_AND_ICON_VIEW_SCOPE)) {
        // Koin's scoped returns the same presenter for the rest of the scope instance, so the
        // scene parameter is only used on the first get.
        scoped<LightingSceneNameAndIconContract.Presenter> { (lightingSceneNameAndIcon: LightSceneNameAndIcon) ->
            LightingSceneNameAndIconPresenter(lightingSceneNameAndIcon, get(), get()).apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))

                // start() runs only after all three properties above are assigned.
                start()
            }
        }
    }
}

const val LIGHT_SCENE_NAME_AND_ICON_VIEW_SCOPE = "Light scene name and icon view scope"
