/*
 * Lists the authentication result states, and each constant carries both a Gson name and a Moshi
 * name with the same string, so either library reads and writes identical wire values.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class RpcMediaAccountAuthenticationResultCode {
    @SerializedName("Uninitialized")
    @Json(name = "Uninitialized")
    UNINITIALIZED,
    @SerializedName("AuthenticationStarted")
    @Json(name = "AuthenticationStarted")
    AUTHENTICATION_STARTED,
    @SerializedName("DeviceCommunicationError")
    @Json(name = "DeviceCommunicationError")
    DEVICE_COMMUNICATION_ERROR,
    @SerializedName("AuthenticationAlreadyInProgress")
    @Json(name = "AuthenticationAlreadyInProgress")
    AUTHENTICATION_ALREADY_IN_PROGRESS
}
