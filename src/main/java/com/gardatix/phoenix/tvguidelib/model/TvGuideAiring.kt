package com.gardatix.phoenix.tvguidelib.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One programme on a channel, as the TV-guide service lists it (read by [TvGuideAiringJsonAdapter]).
 * Times are the service's ISO strings.
 */
@JsonClass(generateAdapter = true)
data class TvGuideAiring(
    @Json(name = "id")
    val id: Long,
    @Json(name = "contentId")
    val contentId: Long,
    @Json(name = "contentTitle")
    val contentTitle: String,
    @Json(name = "startTime")
    val startTime: String,
    @Json(name = "endTime")
    val endTime: String,
    @Json(name = "imagePath")
    val imagePath: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "type")
    val type: String
)
