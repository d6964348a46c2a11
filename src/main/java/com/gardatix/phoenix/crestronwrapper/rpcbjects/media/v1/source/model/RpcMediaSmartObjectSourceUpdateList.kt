/*
 * Holds a batch of source updates under the JSON key SourceUpdates; the list may be null or
 * absent.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaSmartObjectSourceUpdateList(
        @Json(name = "SourceUpdates")
        val sourceUpdates: List<RpcMediaSmartObjectSourceUpdate>?
)
