package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

// Parameters sent with room RPC calls; unset values stay null
internal class RoomParams(
    @SerializedName("roomId")
    val roomId: Int? = null,
    @SerializedName("clientId")
    val clientId: String? = null,
    @SerializedName("sourceId")
    val sourceId: Int? = null,
    @SerializedName("endpointId")
    val endpointId: Int? = null,
    @SerializedName("roomIds")
    val roomIds: String? = null,
    @SerializedName("minutes")
    val minutes: Int? = null,
    @SerializedName("audioSetting")
    val audioSetting: Int? = null,
    @SerializedName("adjustmentType")
    val adjustmentType: Int? = null,
    @SerializedName("value")
    val value: Int? = null,
    @SerializedName("slideToValue")
    val slideToValue: Int? = null,
    @SerializedName("slideType")
    val slideType: Int? = null
): Params
