/*
 * Immutable scene description with its owning room, the rooms showing it, capabilities and timing
 * values.
 */
package com.gardatix.phoenix.sceneslib.model

data class Scene(
    val id: Int,
    val sceneType : SceneType,
    val sceneName: String,
    val roomId: Int,
    val iconId: SceneIcon,
    val visibleInRooms: List<Int>,
    val capabilities: List<SceneCapability>,
    val rampTime: Int,
    val recallTimeout: Int
)
