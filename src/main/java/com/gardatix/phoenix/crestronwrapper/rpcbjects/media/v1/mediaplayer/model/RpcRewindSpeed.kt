/*
 * Holds the optional integer read from a "RewindSpeed" JSON key; EMPTY has it null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcRewindSpeed(
  @Json(name = "RewindSpeed")
  val rewindSpeed: Int?
) {
  companion object {
    val EMPTY = RpcRewindSpeed(null)
  }
}
