package com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.common.RpcDeviceStateType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcLightLoadState(

    /**
     * Id of the load.
     */
    @SerializedName("LoadId") @Json(name = "LoadId")
    val loadId: Int,

    /**
     * Level to set this device to.
     */
    @SerializedName("DestinationLevel") @Json(name = "DestinationLevel")
    val destinationLevel: Int,

    /**
     * The lights channel to control on an RGBW luminaire.
     */
    @SerializedName("Channel") @Json(name = "Channel")
    val lightChannelType: RpcLightChannelType = RpcLightChannelType.WHITE,

    /**
     * Level of the lights luminaire channel selected by the "Channel" field.
     */
    @Expose(serialize = false) @Json(name = "ChannelLevel")
    val channelLevel: Int = 0,

    /**
     * Duration of the fade to reach a new level.
     */
    @SerializedName("Duration") @Json(name = "Duration")
    val duration: Int = DEFAULT_DURATION,

    /**
     * Device state.
     */
    @Expose(serialize = false) @Json(name = "DeviceState")
    val deviceState: RpcDeviceStateType = RpcDeviceStateType.UNKNOWN,


    /**
     * Load Errors.
     * Set by device.
     */
    @Expose(serialize = false) @Json(name = "LoadErrors")
    val loadErrors: List<RpcLightLoadErrorType>? = emptyList()

) {

    companion object {

        /**
         * This fade duration is used when "Duration" is absent from the JSON.
         */
        const val DEFAULT_DURATION = 400

        /**
         * Full level for DestinationLevel. 65535 is the largest unsigned 16-bit value.
         */
        const val ON = 65535

        /**
         * Lowest level, and also the fallback for ChannelLevel.
         */
        const val OFF = 0

    }
}
