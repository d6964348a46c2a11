/*
 * Holds the state of one channel of one shade.
 */
package com.gardatix.phoenix.shadeslib.model

data class ShadeState(
        val shadeId: Int,
        val isControllableNow: Boolean,
        val channel: ShadeChannelType,
        val channelPosition: Int,
        val destinationPosition: Int,
        val duration: Int,
        val deviceState: ShadeDeviceStateType,
        val shadeErrors: List<ShadeErrorType>
) {
    /**
     * Joins shadeId and the channel's enum name, so shadeId 7 with TILT gives "7-TILT" and each
     * channel of a shade gets its own key.
     */
    val stateId: String
        get() = shadeId.toString() + "-" + channel.toString()
}
