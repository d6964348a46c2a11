/*
 * Per-load row state: current and destination levels, duration, toggle, transition and online
 * flags.
 */
package com.gardatix.phoenix.lightsceneaddlights.ui

data class LightingSceneAddLightsLoadViewState(
    val loadId: Int,
    val channelLevel: Int,
    val destinationLevel: Int?,
    val duration: Int,
    val isToggleOn: Boolean,
    val shouldShowToggleTransition: Boolean,
    val isDeviceOnline: Boolean,
)
