/*
 * Holds one required integer mapped to the JSON key MaxReqItems.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMaxReqItems(
    @Json(name = "MaxReqItems")
    val maxReqItems: Int,
)
