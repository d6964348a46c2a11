package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * RpcMediaSourceAccount
 *
 * @property id Account ID.
 * @property displayName Account display name.
 * @property serviceProviderId Service provider ID.
 * @property username Username associated with this account.
 */
@JsonClass(generateAdapter = true)
data class RpcMediaSourceAccount(
    @Json(name = "Id") val id: String,
    @Json(name = "DisplayName") val displayName: String,
    @Json(name = "ServiceProviderId") val serviceProviderId: String?,
    @Json(name = "Username") val username: String?
)
