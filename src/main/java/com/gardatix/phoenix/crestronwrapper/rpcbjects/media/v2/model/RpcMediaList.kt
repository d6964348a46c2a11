/*
 * Describes one media list as Moshi reads it from JSON, mapping each capitalized JSON key onto a
 * Kotlin property.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaSourceCommand
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only unavailableCommands and busy are nullable, so JSON that lacks any other key, or holds null
 * there, fails to decode.
 */
@JsonClass(generateAdapter = true)
data class RpcMediaList(
    @Json(name = "ListType")
    val listType: RpcMediaListType,
    @Json(name = "ListRevstamp")
    val revstamp: Long,
    @Json(name = "Level")
    val level: Int,
    @Json(name = "Title")
    val title: String,
    @Json(name = "Subtitle")
    val subtitle: String,
    @Json(name = "ItemCount")
    val itemCount: Int,
    @Json(name = "ShowIcons")
    val showIcon: Boolean,
    @Json(name = "UnavailableCommands")
    val unavailableCommands: List<RpcMediaSourceCommand>?,
    @Json(name = "Busy")
    val busy: Boolean?
)
