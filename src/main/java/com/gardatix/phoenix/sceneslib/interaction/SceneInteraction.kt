/*
 * Immutable value for one scene being interacted with; sets compare it field by field.
 */
package com.gardatix.phoenix.sceneslib.interaction

import com.gardatix.phoenix.sceneslib.model.SceneCapability
import com.gardatix.phoenix.sceneslib.model.SceneType

data class SceneInteraction(
    val roomId: Int,
    val sceneType: SceneType,
    val sceneCapabilities: List<SceneCapability>,
    val recallTime: Int
)
