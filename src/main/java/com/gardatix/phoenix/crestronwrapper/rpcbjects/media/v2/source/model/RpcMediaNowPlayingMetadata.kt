/*
 * Describes what a media source is currently playing, decoded by Moshi from PascalCase JSON keys
 * into display lines, artwork, track position, a rating with its bounds, and optional artist,
 * title, album and station names.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter rejects a missing or null value for any non-nullable property, so only
 * the last four fields may be absent.
 */
@JsonClass(generateAdapter = true)
data class RpcMediaNowPlayingMetadata(
    @Json(name = "ImageUrl")
    val imageUrl: String,
    @Json(name = "ImageId")
    val imageId: Int,
    @Json(name = "Line1Text")
    val line1Text: String,
    @Json(name = "Line2Text")
    val line2Text: String,
    @Json(name = "Line3Text")
    val line3Text: String,
    @Json(name = "Line4Text")
    val line4Text: String,
    @Json(name = "Description")
    val description: String,
    @Json(name = "TrackNumber")
    val trackNum: Int,
    @Json(name = "TrackCount")
    val trackCount: Int,
    @Json(name = "Rating")
    val rating: Float,
    @Json(name = "RatingType")
    val ratingType: RpcMediaRatingType,
    @Json(name = "RatingMinimum")
    val ratingMinimum: Int,
    @Json(name = "RatingMaximum")
    val ratingMaximum: Int,
    @Json(name = "Artist")
    val artist: String?,
    @Json(name = "Title")
    val title: String?,
    @Json(name = "AlbumName")
    val albumName: String?,
    @Json(name = "StationName")
    val stationName: String?
)
