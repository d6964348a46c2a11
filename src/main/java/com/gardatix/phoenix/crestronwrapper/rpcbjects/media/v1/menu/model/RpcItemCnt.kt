/*
 * Holds the item count carried under the "ItemCnt" key.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcItemCnt(@Json(name = "ItemCnt") val itemCnt: Int)
