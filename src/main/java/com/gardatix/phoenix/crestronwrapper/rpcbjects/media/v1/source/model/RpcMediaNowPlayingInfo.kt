/*
 * Models now-playing data read from JSON: six required strings (Description, ImageUrl and four
 * display lines) and an optional ImageId that may be null or absent.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaNowPlayingInfo(
    @Json(name = "Description") val description: String,
    @Json(name = "ImageUrl") val imageUrl: String,
    @Json(name = "Line1Text") val line1Text: String,
    @Json(name = "Line2Text") val line2Text: String,
    @Json(name = "Line3Text") val line3Text: String,
    @Json(name = "Line4Text") val line4Text: String,
    @Json(name = "ImageId") val imageId: Int?
)
