package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All three fields are non-null. Missing or null Username, AuthenticationStatus or
 * AuthenticationMessage fails parsing.
 */
@JsonClass(generateAdapter = true)
data class RpcMediaServiceProviderAccountState(
    // Username for this individual account.
    @Json(name = "Username")
    val username: String,
    // Current [RpcMediaServiceProviderAuthenticationStatus] for this Account
    @Json(name = "AuthenticationStatus")
    val authenticationStatus: RpcMediaServiceProviderAuthenticationStatus,
    // Additional information about the authentication status.
    @Json(name = "AuthenticationMessage")
    val authenticationMessage: String
)
