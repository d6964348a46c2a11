/*
 * Mutable snapshot of the lighting screen: title, scene and light item lists, plus flags for
 * master controls, scene more-actions and the scene limit.
 */
package com.gardatix.phoenix.lights.ui

import com.gardatix.phoenix.lights.model.LightSceneViewModel

data class LightingViewState(
    var title: String,
    var sceneViewModels: List<LightSceneViewModel>,
    var lightViewModels: List<LightViewModel>,
    var areMasterControlsEnabled: Boolean,
    var areLightSceneMoreActionsVisible: Boolean,
    var shouldEnableLightSceneMoreActions: Boolean,
    var isMaxLightScenesReached: Boolean
)
