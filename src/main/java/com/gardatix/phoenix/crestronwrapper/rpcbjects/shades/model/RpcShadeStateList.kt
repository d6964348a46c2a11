/*
 * Pairs an optional list of shade states with a required revision stamp, mapped to JSON by Moshi.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcShadeStateList(
    @Json(name = "ShadeStates")
    val shadeStates: List<RpcShadeState>?,
    @Json(name = "ShadeStateRevstamp")
    val shadeStateRevstamp: Long
)
