package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcChangeTypes
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * timestamp is required, while changes may be missing or null.
 */
@JsonClass(generateAdapter = true)
data class RpcMediaGroupListChangedEventArgs(
    // Map key is RpcChangeTypes, value is List of group objects
    @Json(name = "changes")
    val groupChanges: Map<RpcChangeTypes, List<RpcMediaSmartObjectGroup>>?,
    @Json(name = "timestamp")
    val timestamp: String
)
