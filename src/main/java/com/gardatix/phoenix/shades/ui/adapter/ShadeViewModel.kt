/*
 * Wraps a shade and its per-channel view states for one list row, and derives the row's flags
 * lazily so each is computed at most once per instance.
 */
package com.gardatix.phoenix.shades.ui.adapter

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.shadeslib.model.Shade
import com.gardatix.phoenix.shadeslib.model.ShadeCapability
import com.gardatix.phoenix.shadeslib.model.ShadeChannelType

data class ShadeViewModel(
    val shadeId: Int,
    val shade: Shade,
    val shadeStates: Map<ShadeChannelType, ShadeViewState>,
    val supportsShadeGrouping: Boolean
) : DiffUtilViewModel(shadeId) {
    /**
     * Any single offline channel marks the whole row offline; an empty state map yields false here
     * and for the two flags below.
     */
    val isDeviceOffline: Boolean by lazy {
        shadeStates.values.any { !it.isDeviceOnline }
    }

    val isBatteryLowError: Boolean by lazy {
        shadeStates.values.any { it.isBatteryLowError }
    }

    val isGroupPartiallyOffline: Boolean by lazy {
        shadeStates.values.any { it.isPartiallyOffline }
    }

    val hasTiltCapability: Boolean by lazy {
        shade.shadeCapabilities.contains(ShadeCapability.TILT)
    }

    val hasPositionCapability: Boolean by lazy {
        shade.shadeCapabilities.contains(ShadeCapability.ABSOLUTE_POSITION)
    }

    /**
     * A row shows group behaviour only when the shade is a group and the supportsShadeGrouping
     * switch is also on.
     */
    val hasShadeGroup: Boolean by lazy {
        shade.isGroup && supportsShadeGrouping
    }
}
