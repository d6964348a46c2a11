/*
 * Mutable screen state holding the title, the scene and shade rows, and whether the master
 * controls are enabled.
 */
package com.gardatix.phoenix.shades.ui

import com.gardatix.phoenix.shades.ui.adapter.ShadeViewModel

data class ShadesViewState (
    var title: String,
    var sceneViewModels: List<ShadeSceneViewModel>,
    var shadeViewModels: List<ShadeViewModel>,
    var areMasterControlsEnabled: Boolean
)
