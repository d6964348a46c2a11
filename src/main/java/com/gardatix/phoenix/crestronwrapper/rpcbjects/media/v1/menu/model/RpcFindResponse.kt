/*
 * Holds the single integer carried under the "item" key of a find reply.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcFindResponse(@Json(name = "item") val item: Int)
