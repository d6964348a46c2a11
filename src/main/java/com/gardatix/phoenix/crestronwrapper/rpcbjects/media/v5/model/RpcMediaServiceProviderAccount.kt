package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only Username is required. A DisplayName that is missing or null becomes null.
 */
@JsonClass(generateAdapter = true)
data class RpcMediaServiceProviderAccount(
    // Username for this individual account.
    @Json(name = "Username")
    val username: String,
    // Display name for the account.
    @Json(name = "DisplayName")
    val displayName: String?
)
