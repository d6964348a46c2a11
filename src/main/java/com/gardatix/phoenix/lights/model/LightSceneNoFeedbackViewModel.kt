/*
 * A light scene variant holding only the shared scene id, title, image key and optional room.
 */
package com.gardatix.phoenix.lights.model

data class LightSceneNoFeedbackViewModel(
    override val sceneId: Int,
    override val title: String,
    override val imageKey: Int,
    override val roomName: String? = null
) : LightSceneViewModel(sceneId, title, imageKey, roomName)
