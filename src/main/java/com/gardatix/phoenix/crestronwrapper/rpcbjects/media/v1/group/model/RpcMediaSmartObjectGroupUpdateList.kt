/*
 * Holds the "GroupUpdates" array as groups, null when that key is absent or null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaSmartObjectGroupUpdateList(
        // GroupUpdates's list.
        @Json(name = "GroupUpdates")
        val groups: List<RpcMediaSmartObjectGroupUpdate>?
)
