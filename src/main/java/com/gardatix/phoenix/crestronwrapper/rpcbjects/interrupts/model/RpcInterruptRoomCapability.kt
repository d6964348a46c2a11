/*
 * Lists the room capabilities, each mapped to the same JSON string for both Gson and Moshi so
 * either library reads them.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class RpcInterruptRoomCapability {
    @SerializedName("Default")
    @Json(name = "Default")
    DEFAULT,
    @SerializedName("ChimeSpeaker")
    @Json(name = "ChimeSpeaker")
    CHIME_SPEAKER,
    @SerializedName("ChimeVolume")
    @Json(name = "ChimeVolume")
    CHIME_VOLUME
}
