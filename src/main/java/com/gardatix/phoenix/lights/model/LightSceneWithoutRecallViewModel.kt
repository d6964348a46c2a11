/*
 * A light scene variant adding a Boolean active flag to the shared scene fields.
 */
package com.gardatix.phoenix.lights.model

data class LightSceneWithoutRecallViewModel(
    override val sceneId: Int,
    override val title: String,
    override val imageKey: Int,
    override val roomName: String? = null,
    val isSceneActive: Boolean
) : LightSceneViewModel(sceneId, title, imageKey, roomName)
