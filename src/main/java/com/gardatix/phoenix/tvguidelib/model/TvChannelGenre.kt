package com.gardatix.phoenix.tvguidelib.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A genre of a TV-guide channel ([TvGuideChannel.genres]), read by [TvChannelGenreJsonAdapter].
 */
@JsonClass(generateAdapter = true)
data class TvChannelGenre(
    @Json(name = "name")
    val name: String
)
