/*
 * Holds a batch of shades with the revision stamp sent alongside it. The list may be null, but the
 * stamp is required.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcShadeList(
    @Json(name = "Shades") val shades: List<RpcShade>?,
    @Json(name = "ShadeListRevstamp") val shadeListRevstamp: Long,
)
