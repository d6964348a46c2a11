/*
 * Scene item variant that holds only a boolean active flag rather than a full scene state.
 */
package com.gardatix.phoenix.multipledisplays.model

data class MultipleDisplaySceneWithoutRecallViewModel(
    override val sceneId: Int,
    override val title: String,
    override val imageKey: Int,
    override val roomName: String? = null,
    val isSceneActive: Boolean
) : MultipleDisplaySceneViewModel(sceneId, title, imageKey, roomName)
