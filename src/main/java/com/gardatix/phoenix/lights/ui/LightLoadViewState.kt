/*
 * Immutable UI state for one light load: levels, optional destination level, duration, toggle and
 * connectivity.
 */
package com.gardatix.phoenix.lights.ui

data class LightLoadViewState(
    val loadId: Int,
    val channelLevel: Int,
    val destinationLevel: Int?,
    val duration: Int,
    val isToggleOn: Boolean,
    val shouldShowToggleTransition: Boolean,
    val isDeviceOnline: Boolean
)
