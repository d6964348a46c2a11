/*
 * Row data for a scene tile without recall feedback. The shared fields are passed up to
 * ShadeSceneViewModel, and roomName defaults to null.
 */
package com.gardatix.phoenix.shades.ui

data class ShadeSceneWithoutRecallViewModel(
    override val sceneId: Int,
    override val title: String,
    override val imageKey: Int,
    override val roomName: String? = null,
    val isSceneActive: Boolean
) : ShadeSceneViewModel(sceneId, title, imageKey, roomName)
