/*
 * Mutable state holding the title, status, icons, icon text and enabled, interactive and dots
 * flags for one custom device tile.
 */
package com.gardatix.phoenix.customdeviceslib.ui

import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceIcon

/**
 * Only status has a default, so every other property must be passed on construction.
 */
data class CustomDeviceTileViewState(
    var title: String,
    var isTileEnabled: Boolean,
    var isTileInteractive: Boolean,
    var status: String = "",
    var areDotsVisible: Boolean,
    var primaryIcon: CustomDeviceIcon,
    var iconText: String,
    var secondaryIcon: CustomDeviceIcon
)
