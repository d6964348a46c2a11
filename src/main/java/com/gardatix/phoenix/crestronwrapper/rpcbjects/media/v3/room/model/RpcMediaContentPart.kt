/*
 * Lists the kinds of media content an endpoint carries; each constant has the same capitalized
 * JSON name under both Gson and Moshi.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class RpcMediaContentPart {

    @SerializedName("Unknown")
    @Json(name = "Unknown")
    UNKNOWN,

    @SerializedName("Audio")
    @Json(name = "Audio")
    AUDIO,

    @SerializedName("Video")
    @Json(name = "Video")
    VIDEO
}
