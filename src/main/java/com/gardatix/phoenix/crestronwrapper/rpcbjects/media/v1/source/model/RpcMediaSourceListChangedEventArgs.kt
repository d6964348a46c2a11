package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcChangeTypes
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @property sourceChanges The changed media sources, grouped by change type.
 * @property timestamp The time stamp of the event.
 */
@JsonClass(generateAdapter = true)
data class RpcMediaSourceListChangedEventArgs(
        @Json(name = "changes")
        val sourceChanges: Map<RpcChangeTypes, List<RpcMediaSmartObjectSource>?>?,

        @Json(name = "timestamp")
        val timestamp: String
)
