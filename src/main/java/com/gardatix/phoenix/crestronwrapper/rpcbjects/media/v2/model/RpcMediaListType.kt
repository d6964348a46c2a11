/*
 * Maps the JSON list type names "Uninitialized" and "Generic" onto constants, with the same names
 * declared for both Gson and Moshi.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class RpcMediaListType {
    @SerializedName("Uninitialized")
    @Json(name = "Uninitialized")
    UNINITIALIZED,
    @SerializedName("Generic")
    @Json(name = "Generic")
    GENERIC
}
