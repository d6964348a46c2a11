/*
 * Sealed base for the scene item variants, which override these fields; sceneId also goes to
 * DiffUtilViewModel.
 */
package com.gardatix.phoenix.multipledisplays.model

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

sealed class MultipleDisplaySceneViewModel(
    open val sceneId: Int,
    open val title: String,
    open val imageKey: Int,
    open val roomName: String? = null
) : DiffUtilViewModel(sceneId)
