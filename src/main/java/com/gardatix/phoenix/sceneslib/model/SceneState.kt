/*
 * Pairs a scene id with its current state value.
 */
package com.gardatix.phoenix.sceneslib.model

data class SceneState(
    val sceneId: Int,
    val state: SceneStateType
)
