/*
 * The name, the chosen icon and the icon choices shown by the scene name-and-icon screen.
 */
package com.gardatix.phoenix.lightscenenameandicon.ui

import com.gardatix.phoenix.icons.SceneIcon
import com.gardatix.phoenix.lightscenenameandicon.model.LightingSceneIconViewModel

data class LightingSceneNameAndIconViewState(
        var sceneName: String,
        var sceneIcon: SceneIcon,
        var iconsList: List<LightingSceneIconViewModel>
)
