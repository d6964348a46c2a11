/*
 * Joins a scene with its state and an optional room name, and computes flags from both when it is
 * built.
 */
package com.gardatix.phoenix.sceneslib.model

data class SceneWithState constructor(
        val scene: Scene,
        val sceneState: SceneState,
        val roomName: String? = null) {

    val isAllOff = scene.capabilities.contains(SceneCapability.ALL_OFF)
    val isAllOn = scene.capabilities.contains(SceneCapability.ALL_ON)
    val isRecalling = sceneState.state.isRecalling
    val isActive = sceneState.state.isActive
    /**
     * False only for DEFAULT, so INACTIVE still counts as having state.
     */
    val hasState = sceneState.state != SceneStateType.DEFAULT
}
