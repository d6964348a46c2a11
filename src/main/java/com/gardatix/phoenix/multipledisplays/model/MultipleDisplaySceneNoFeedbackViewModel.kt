/*
 * Scene item variant that adds nothing beyond the shared fields passed to the sealed base.
 */
package com.gardatix.phoenix.multipledisplays.model

data class MultipleDisplaySceneNoFeedbackViewModel(
    override val sceneId: Int,
    override val title: String,
    override val imageKey: Int,
    override val roomName: String? = null
) : MultipleDisplaySceneViewModel(sceneId, title, imageKey, roomName)
