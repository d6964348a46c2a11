/*
 * Holds one channel's current and target level, duration, connection status and errors for a load.
 */
package com.gardatix.phoenix.lightslib.model

data class LightLoadState(
    val loadId: Int,
    val lightChannelType: LightChannelType,
    val channelLevel: Int,
    val destinationLevel: Int,
    val duration: Int,
    val deviceState: DeviceStateType,
    val loadErrors: List<LightLoadErrorType>
) {
    /**
     * On while either level is nonzero, so a channel at 40 heading to 0 still reads as on.
     */
    val isLightOn: Boolean
        get() = channelLevel != 0 || destinationLevel != 0
}
