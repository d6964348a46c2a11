/*
 * Enumerates the authentication states a media service provider reports. Each constant carries
 * matching Gson and Moshi annotations, so both libraries read and write the same PascalCase string
 * rather than the Kotlin name.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class RpcMediaServiceProviderAuthenticationStatus {
    @SerializedName("Uninitialized")
    @Json(name = "Uninitialized")
    UNINITIALIZED,

    @SerializedName("NotAuthenticated")
    @Json(name = "NotAuthenticated")
    NOT_AUTHENTICATED,

    @SerializedName("WaitingForAuthorization")
    @Json(name = "WaitingForAuthorization")
    WAITING_FOR_AUTHORIZATION,

    @SerializedName("Authenticated")
    @Json(name = "Authenticated")
    AUTHENTICATED,

    @SerializedName("AuthenticationFailed")
    @Json(name = "AuthenticationFailed")
    AUTHENTICATION_FAILED
}
