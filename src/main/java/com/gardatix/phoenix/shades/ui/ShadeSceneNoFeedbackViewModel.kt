/*
 * Scene tile data with no scene state. It passes every field on to ShadeSceneViewModel and adds
 * none.
 */
package com.gardatix.phoenix.shades.ui

import androidx.annotation.DrawableRes

data class ShadeSceneNoFeedbackViewModel(
    override val sceneId: Int,
    override val title: String,
    @DrawableRes override val imageKey: Int,
    override val roomName: String? = null
) : ShadeSceneViewModel(
    sceneId = sceneId,
    title = title,
    imageKey = imageKey,
    roomName = roomName
)
