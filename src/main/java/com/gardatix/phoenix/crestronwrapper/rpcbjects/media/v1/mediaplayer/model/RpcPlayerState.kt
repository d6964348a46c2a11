/*
 * Models a JSON object whose "PlayerState" key may be missing or null. EMPTY holds that null
 * state.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcPlayerState(
    @Json(name = "PlayerState")
    val playerState: String?,
) {
    companion object {
        val EMPTY = RpcPlayerState(null)
    }
}
