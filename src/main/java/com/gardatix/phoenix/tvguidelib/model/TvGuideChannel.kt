package com.gardatix.phoenix.tvguidelib.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Representation of a TV guide channel
 *
 */
@JsonClass(generateAdapter = true)
data class TvGuideChannel(
    @Json(name = "channelId")
    val channelId: Long,
    @Json(name = "name")
    val name: String,
    @Json(name = "fullName")
    val fullName: String,
    @Json(name = "source")
    val source: String,
    @Json(name = "type")
    val type: String,
    @Json(name = "number")
    val number: String,
    @Json(name = "logoUrl")
    val logoUrl: String?,
    @Json(name = "isHd")
    val isHd: Boolean,
    @Json(name = "genres")
    val genres: List<TvChannelGenre>?
)
