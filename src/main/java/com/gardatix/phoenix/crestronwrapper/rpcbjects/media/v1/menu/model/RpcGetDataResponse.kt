/*
 * Holds one menu data row, where L1 is required and L2 and URL may be absent or null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcGetDataResponse(
  @Json(name = "L1")
  val l1: String,
  @Json(name = "L2")
  val l2: String?,
  @Json(name = "URL")
  val url: String?
)
