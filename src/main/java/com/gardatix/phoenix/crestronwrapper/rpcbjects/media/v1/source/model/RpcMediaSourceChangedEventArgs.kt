package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @property sourceChanges The source updates in a structure of {sourceId {changeKey {changeValue}}}
 */
@JsonClass(generateAdapter = true)
data class RpcMediaSourceChangedEventArgs(
        @Json(name = "sourceChanges")
        val sourceChanges: Map<Int, Map<String, Any?>>?
)
