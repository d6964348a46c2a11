package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * RpcMediaServiceProviderState
 *
 * @property id Id
 * @property accountStates Account states
 * @property providerStatus Provider status
 */
@JsonClass(generateAdapter = true)
data class RpcMediaServiceProviderState(
    @Json(name = "Id") val id: String,
    @Json(name = "AccountStates") val accountStates: List<RpcMediaServiceProviderAccountState>?,
    @Json(name = "ProviderStatus") val providerStatus: RpcMediaServiceProviderStatus
)
