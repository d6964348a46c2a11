/*
 * Holds an optional menu-availability flag, and EMPTY is a shared instance with the flag left
 * null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcIsMenuAvailable constructor(
  @Json(name = "IsMenuAvailable")
  val isMenuAvailable: Boolean?
) {

  companion object {
    val EMPTY = RpcIsMenuAvailable(null)
  }
}
