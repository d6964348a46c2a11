/*
 * Holds the Commands list read by Moshi; the list may be absent or null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcCommandList(@Json(name = "Commands") val commands: List<String>?)
