package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class RpcMediaServiceProviderStatus {
    @SerializedName("Uninitialized")
    @Json(name = "Uninitialized")
    UNINITIALIZED,

    /**
     * The constant name has no underscores, but the wire value is still
     * "DeviceCommunicationError", taken from the annotations.
     */
    @SerializedName("DeviceCommunicationError")
    @Json(name = "DeviceCommunicationError")
    DEVICECOMMUNICATIONERROR,

    @SerializedName("Online")
    @Json(name = "Online")
    ONLINE
}
