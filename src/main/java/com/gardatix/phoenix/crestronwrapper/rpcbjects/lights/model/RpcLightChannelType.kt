/*
 * Lists the light channel kinds a payload can name, mapping each wire string to a constant for
 * both Moshi and Gson.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class RpcLightChannelType {
    /**
     * Each constant carries the same name for both libraries, so renaming one annotation without
     * the other makes Moshi and Gson disagree.
     */
    @Json(name = "Uninitialized")
    @SerializedName("Uninitialized")
    UNINITIALIZED,
    @Json(name = "Unknown")
    @SerializedName("Unknown")
    UNKNOWN,
    @Json(name = "White")
    @SerializedName("White")
    WHITE,
    @Json(name = "Red")
    @SerializedName("Red")
    RED,
    @Json(name = "Green")
    @SerializedName("Green")
    GREEN,
    @Json(name = "Blue")
    @SerializedName("Blue")
    BLUE,
    @Json(name = "WhiteColorTemp")
    @SerializedName("WhiteColorTemp")
    WHITE_COLOR_TEMP;
}
