/*
 * Holds the optional list of sources carried under the "Sources" key.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaSmartObjectSourceList(
   @Json(name = "Sources") val sources: List<RpcMediaSmartObjectSource>?
)
