package com.gardatix.phoenix.lightscenereorder.ui

/**
 * Data class representing the View State to be displayed in the View.
 *
 */
data class LightingReorderSceneViewState(var title: String)
