/*
 * A light scene variant adding a SceneStateType; data class equality and copy cover all five
 * properties, sceneState included.
 */
package com.gardatix.phoenix.lights.model

import com.gardatix.phoenix.sceneslib.model.SceneStateType

data class LightSceneWithRecallViewModel(
    override val sceneId: Int,
    override val title: String,
    override val imageKey: Int,
    override val roomName: String? = null,
    val sceneState: SceneStateType
) : LightSceneViewModel(sceneId, title, imageKey, roomName)
