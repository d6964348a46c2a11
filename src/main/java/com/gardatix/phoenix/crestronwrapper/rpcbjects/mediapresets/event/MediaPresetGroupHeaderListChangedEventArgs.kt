/*
 * Carries a change to the list of preset group headers: removed group ids, added or updated
 * headers, and the required revision stamp headersRevstamp.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetGroupHeader
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The two collections are nullable, but headersRevstamp is a non-nullable Long and must always be
 * present.
 */
@JsonClass(generateAdapter = true)
data class MediaPresetGroupHeaderListChangedEventArgs(
    @Json(name = "RemovedPresetGroupIds")
    val removedPresetGroupIds: IntArray?,

    @Json(name = "AddedOrUpdatedPresetGroups")
    val addedOrUpdatedPresetGroups: List<RpcMediaPresetGroupHeader>?,

    @Json(name = "HeadersRevstamp")
    val headersRevstamp: Long
)
