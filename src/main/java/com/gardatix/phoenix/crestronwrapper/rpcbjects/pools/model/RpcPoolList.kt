/*
 * Carries the pool list, which may be null, together with a required revision stamp number.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcPoolList(
    @Json(name = "Pools") val pools: List<RpcPool>?,
    @Json(name = "PoolListRevstamp") val poolListRevstamp: Long
)
