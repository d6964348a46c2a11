/*
 * Holds one media list entry, whose four fields must all be present and non-null when Moshi
 * decodes it.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaListItem(
    @Json(name = "Name")
    val name: String,
    @Json(name = "Description")
    val description: String,
    @Json(name = "IconUrl")
    val iconUrl: String,
    @Json(name = "IconId")
    val iconId: Int
)
