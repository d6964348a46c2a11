/*
 * Derives status flags for one shade from its per-channel states: closed and offline check the
 * channels through hasItemsAndAll, while online, low battery and partial offline need just one
 * matching channel.
 */
package com.gardatix.phoenix.shadeslib.model

import com.gardatix.phoenix.core.extension.hasItemsAndAll

data class ShadeWithState(val shade: Shade, val shadeState: Map<ShadeChannelType, ShadeState>) {
    /**
     * Both the current and the destination position must be 0, so a shade still moving toward
     * closed does not count as closed.
     */
    val isClosed
        get() = shadeState.values.hasItemsAndAll { it.channelPosition == 0 && it.destinationPosition == 0 }

    val isOffline
        get() = shadeState.values.hasItemsAndAll { it.deviceState == ShadeDeviceStateType.OFFLINE }

    val isOnline
        get() = shadeState.values.any { it.deviceState == ShadeDeviceStateType.ONLINE }

    fun hasLowBattery() = shadeState.values.any { it.shadeErrors.contains(ShadeErrorType.BATTERY_LOW) }

    val isPartiallyOffline
        get() = shadeState.values.any { it.shadeErrors.contains(ShadeErrorType.GROUP_PARTIALLY_OFFLINE) }
}
