/*
 * Scene tile data for scenes that carry a state. It adds sceneState, which drives the tile's
 * recall animation and is passed to the click callback.
 */
package com.gardatix.phoenix.shades.ui

import androidx.annotation.DrawableRes
import com.gardatix.phoenix.sceneslib.model.SceneStateType

data class ShadeSceneWithRecallViewModel(
    override val sceneId: Int,
    override val title: String,
    @DrawableRes override val imageKey: Int,
    override val roomName: String? = null,
    val sceneState: SceneStateType
) : ShadeSceneViewModel(
    sceneId = sceneId,
    title = title,
    imageKey = imageKey,
    roomName = roomName
)
