/*
 * Moshi model of an API entry: its RpcApiType under the key Type and its integer version under
 * ApiVersion.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house

import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcApi(
    @Json(name = "Type")
    val type: RpcApiType,
    @Json(name = "ApiVersion")
    val apiVersion: Int
)
