package com.gardatix.phoenix.lightsceneedit.ui

/**
 * View state for LightingEditSceneContract
 */
data class LightingEditSceneViewState(
    var title: String,
)
