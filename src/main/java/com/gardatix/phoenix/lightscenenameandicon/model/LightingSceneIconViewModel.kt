/*
 * Wraps a SceneIcon as a list item whose diff identity is its iconId.
 */
package com.gardatix.phoenix.lightscenenameandicon.model

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.icons.SceneIcon

data class LightingSceneIconViewModel(val sceneIcon: SceneIcon) : DiffUtilViewModel(sceneIcon.iconId)
