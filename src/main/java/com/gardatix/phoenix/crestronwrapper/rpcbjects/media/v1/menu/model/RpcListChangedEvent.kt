/*
 * Carries two required integers, item and count, read from and written to JSON keys with the same
 * names.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcListChangedEvent(
    @Json(name = "item")
    val item: Int,
    @Json(name = "count")
    val count: Int,
)
