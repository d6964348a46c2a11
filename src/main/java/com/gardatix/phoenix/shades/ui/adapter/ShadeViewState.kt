/*
 * Holds one channel's current level, optional target level, move duration and availability flags
 * for display.
 */
package com.gardatix.phoenix.shades.ui.adapter

data class ShadeViewState(
    val shadeId: Int,
    val channelLevel: Int,
    val destinationLevel: Int?,
    val duration: Long,
    val isControllableNow: Boolean,
    val isBatteryLowError: Boolean,
    val isDeviceOnline: Boolean,
    val isPartiallyOffline: Boolean
)
