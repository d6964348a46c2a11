/*
 * Mutable screen state holding header texts, per-light view models and a flag enabling master
 * controls.
 */
package com.gardatix.phoenix.lightsceneaddlights.ui

import com.gardatix.phoenix.lightsceneaddlights.model.LightingSceneLightViewModel

data class LightingSceneAddLightsViewState(
    var title: String,
    var subtitle: String,
    var lightViewModels: List<LightingSceneLightViewModel>,
    var areMasterControlsEnabled: Boolean
)
