/*
 * Sealed base for shade scene tile data. sceneId is passed as the id to DiffUtilViewModel.
 */
package com.gardatix.phoenix.shades.ui

import androidx.annotation.DrawableRes
import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

sealed class ShadeSceneViewModel(
    open val sceneId: Int,
    open val title: String,
    @DrawableRes open val imageKey: Int,
    open val roomName: String? = null
) : DiffUtilViewModel(
    id = sceneId
)
