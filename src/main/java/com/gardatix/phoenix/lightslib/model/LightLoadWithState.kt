package com.gardatix.phoenix.lightslib.model

import com.gardatix.phoenix.core.extension.hasItemsAndAll

/**
 * States are keyed by channel type, so a load holds one state per channel. isOff and isOffline
 * need every channel to agree, while hasLowBattery needs only one, so a load with mixed channels
 * is neither off nor offline.
 */
data class LightLoadWithState(
    val lightLoad: LightLoad,
    val lightLoadState: Map<LightChannelType, LightLoadState>
) {
    /**
     * Determines if the load is off. A load is only considered off if all channels are off.
     */
    val isOff: Boolean
        get() = lightLoadState.values.hasItemsAndAll { lightState ->
            lightState.channelLevel == 0 && lightState.destinationLevel == 0
        }
    /**
     * Determines if the load is offline. A load is only considered offline if all channels are offline.
     */
    val isOffline: Boolean
        get() = lightLoadState.values.hasItemsAndAll { lightState -> lightState.deviceState == DeviceStateType.OFFLINE }
    /**
     * Determines if the load is online. A load is considered online whenever it is not offline.
     */
    val isOnline: Boolean
        get() = !isOffline
    /**
     * Determines if the load has a BATTERY_LOW error. A load is only considered to have a BATTERY_LOW error if any channel has a BATTERY_LOW error.
     */
    fun hasLowBattery(): Boolean =
        lightLoadState.values.any { lightState -> lightState.loadErrors.contains(LightLoadErrorType.BATTERY_LOW) }
}
