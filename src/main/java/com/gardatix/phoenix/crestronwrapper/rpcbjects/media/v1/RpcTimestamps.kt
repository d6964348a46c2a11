package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents the Timestamps RPC message.
 * @param timestamps The timestamps data as a map.
 */
@JsonClass(generateAdapter = true)
data class RpcTimestamps(@Json(name = "Timestamps") val timestamps: Map<Int, String>?)
