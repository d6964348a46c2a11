/*
 * Holds the group list read from a JSON object's "Groups" key, which may be absent or null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaSmartObjectGroupList(
        // Group's list.
        @Json(name = "Groups")
        val groups: List<RpcMediaSmartObjectGroup>?
)
