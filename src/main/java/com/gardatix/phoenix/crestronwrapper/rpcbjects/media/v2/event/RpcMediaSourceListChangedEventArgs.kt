/*
 * Carries one media source list change for Moshi: sources added or updated, ids of removed
 * sources, and a system revstamp that defaults to 0.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaSource
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaSourceListChangedEventArgs(
    @Json(name = "AddedOrUpdatedSources") val addedOrUpdatedSources: List<RpcMediaSource>?,
    @Json(name = "RemovedSourceIds") val removedSourceIds: IntArray?,
    @Json(name = "SystemRevstamp") val revstamp: Long = 0L
)
