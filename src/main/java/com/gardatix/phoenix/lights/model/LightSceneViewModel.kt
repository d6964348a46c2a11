/*
 * Sealed base of the light scene variants; sceneId is also passed up to DiffUtilViewModel, and
 * roomName defaults to null.
 */
package com.gardatix.phoenix.lights.model

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

sealed class LightSceneViewModel(
    open val sceneId: Int,
    open val title: String,
    open val imageKey: Int,
    open val roomName: String? = null
) : DiffUtilViewModel(sceneId)
