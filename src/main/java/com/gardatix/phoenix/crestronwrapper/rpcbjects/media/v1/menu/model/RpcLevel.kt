/*
 * Holds the integer carried under the "Level" key of a reply.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcLevel(@Json(name = "Level") val level: Int)
