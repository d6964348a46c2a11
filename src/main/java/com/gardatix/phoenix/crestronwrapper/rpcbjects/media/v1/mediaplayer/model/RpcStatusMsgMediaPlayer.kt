/*
 * Wraps an optional RpcStatusMsg found under the JSON key "StatusMsg", exposing it as data; EMPTY
 * has none.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcStatusMsg
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcStatusMsgMediaPlayer(
  @Json(name = "StatusMsg")
  val data: RpcStatusMsg?
) {
  companion object {
    val EMPTY = RpcStatusMsgMediaPlayer(null)
  }
}
