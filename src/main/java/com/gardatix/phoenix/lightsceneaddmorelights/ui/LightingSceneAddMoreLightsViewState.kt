/*
 * Bundles the room groups, the scene name and the spinner flag; groups and flag can be reassigned.
 */
package com.gardatix.phoenix.lightsceneaddmorelights.ui

import com.gardatix.phoenix.lightsceneaddmorelights.model.LightingSceneRoomGroupViewModel

data class LightingSceneAddMoreLightsViewState(
    var roomGroups: List<LightingSceneRoomGroupViewModel>,
    val currentSceneName: String,
    var isSpinnerVisible: Boolean
)
