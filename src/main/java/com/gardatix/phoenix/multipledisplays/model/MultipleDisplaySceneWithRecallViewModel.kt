/*
 * Scene item variant that carries a SceneStateType alongside the shared fields it passes up to the
 * sealed base class.
 */
package com.gardatix.phoenix.multipledisplays.model

import com.gardatix.phoenix.sceneslib.model.SceneStateType

data class MultipleDisplaySceneWithRecallViewModel(
    override val sceneId: Int,
    override val title: String,
    override val imageKey: Int,
    override val roomName: String? = null,
    val sceneState: SceneStateType
) : MultipleDisplaySceneViewModel(sceneId, title, imageKey, roomName)
