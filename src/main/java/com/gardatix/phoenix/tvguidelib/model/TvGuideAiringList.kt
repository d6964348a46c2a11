package com.gardatix.phoenix.tvguidelib.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Representation of a channel's [List] of [TvGuideAiring]
 *
 */
@JsonClass(generateAdapter = true)
data class TvGuideAiringList(
    @Json(name = "channelId")
    val channelId: String,
    @Json(name = "airings")
    val airings: List<TvGuideAiring>
)
