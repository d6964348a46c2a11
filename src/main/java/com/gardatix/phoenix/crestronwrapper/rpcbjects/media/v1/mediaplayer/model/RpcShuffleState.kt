/*
 * Holds the optional integer carried under the "ShuffleState" JSON key; EMPTY has it null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcShuffleState(
  @Json(name = "ShuffleState")
  val shuffleState: Int?
) {
  companion object {
    val EMPTY = RpcShuffleState(null)
  }
}
