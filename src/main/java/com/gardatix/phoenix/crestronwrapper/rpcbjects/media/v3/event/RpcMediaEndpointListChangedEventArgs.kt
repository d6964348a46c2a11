/*
 * Holds one change to the media endpoint list, namely endpoints added or updated, ids removed and
 * a SystemRevstamp that defaults to 0L, under the JSON keys set by @Json.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model.RpcMediaEndpoint
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaEndpointListChangedEventArgs(
        @Json(name = "AddedOrUpdatedEndpoints") val addedOrUpdatedEndpoints: List<RpcMediaEndpoint>?,
        @Json(name = "RemovedEndpointIds")val removedEndpointIds: IntArray?,
        @Json(name = "SystemRevstamp") val revstamp: Long = 0L)
