/*
 * Wraps a nullable list of group headers with a required revision stamp taken from
 * HeadersRevstamp.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaPresetGroupHeaderList (
        @Json(name="Headers") val headers: List<RpcMediaPresetGroupHeader>?,
        @Json(name="HeadersRevstamp") val headersRevstamp: Long
)
