/*
 * Enumerates the authentication methods a media service provider may support. The annotations make
 * Gson and Moshi both map each constant to the PascalCase string shown rather than its Kotlin
 * name.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class RpcMediaServiceProviderAuthenticationTypes {
    @SerializedName("Uninitialized")
    @Json(name = "Uninitialized")
    UNINITIALIZED,

    @SerializedName("None")
    @Json(name = "None")
    NONE,

    @SerializedName("UsernamePassword")
    @Json(name = "UsernamePassword")
    USERNAME_PASSWORD,

    @SerializedName("OAuthDeviceCode")
    @Json(name = "OAuthDeviceCode")
    OAUTH_DEVICE_CODE
}
