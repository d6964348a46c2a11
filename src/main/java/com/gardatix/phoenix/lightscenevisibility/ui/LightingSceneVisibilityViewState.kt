/*
 * Mutable snapshot of what the visibility screen shows: list rows, current scene name and spinner
 * flag.
 */
package com.gardatix.phoenix.lightscenevisibility.ui

import com.gardatix.phoenix.lightscenevisibility.model.LightingSceneVisibilityViewModel

data class LightingSceneVisibilityViewState(
    var roomGroups: List<LightingSceneVisibilityViewModel>,
    var currentSceneName: String,
    var isSpinnerVisible: Boolean
)
