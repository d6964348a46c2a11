/*
 * Koin module for the lighting scene visibility feature. Each adapter request builds a new adapter
 * from an inflater, a LightSceneVisibility whose selectedRoomsIds it gets, and a room-click
 * callback, passed as parameters in that order. The presenter lives in a named scope, built once
 * per scope instance from its visibility parameter, given schedulers and a router dispatcher by
 * qualifier, and started before return.
 */
package com.gardatix.phoenix.lightscenevisibility.di

import android.view.LayoutInflater
import com.gardatix.phoenix.lightscenevisibility.ui.LightingSceneVisibilityAdapter
import com.gardatix.phoenix.lightscenevisibility.ui.LightingSceneVisibilityContract
import com.gardatix.phoenix.lightscenevisibility.ui.LightingSceneVisibilityPresenter
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneVisibility
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * This is the scope we use for this feature
 */
const val LIGHT_SCENE_VISIBILITY_VIEW_SCOPE = "Light scene visibility view scope"

/**
 * Dependency Injection Module for the lighting scene visibility feature
 */
val lightSceneVisibilityModule = module {

	/**
	 * The visibility Adapter
	 */
	factory { (inflater: LayoutInflater,
			   visibility: LightSceneVisibility,
			   onRoomClicked: (HashSet<Int>) -> Unit) ->
		LightingSceneVisibilityAdapter(
				visibility.selectedRoomsIds, inflater,
				onRoomClicked)
	}

	scope(named(LIGHT_SCENE_VISIBILITY_VIEW_SCOPE)) {

		// Later requests in the same scope reuse the first instance, so their parameters are
		// ignored.
		scoped<LightingSceneVisibilityContract.Presenter> { (visibility: LightSceneVisibility) ->
			LightingSceneVisibilityPresenter(visibility, get(), get(), get(), get()).apply {
				mainThreadScheduler = get(named("MAIN_SCHEDULER"))
				backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
				routingActionsDispatcher = get(named("Main router dispatcher"))
				// Called after the three fields are assigned, so they are set when it runs.
				start()
			}
		}
	}
}
