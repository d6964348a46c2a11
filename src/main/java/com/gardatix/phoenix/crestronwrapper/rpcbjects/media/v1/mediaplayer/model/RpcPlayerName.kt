/*
 * Models a JSON object whose "PlayerName" key may be missing or null. EMPTY holds that null state.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcPlayerName(
    @Json(name = "PlayerName")
    val playerName: String?,
) {
    companion object {
        val EMPTY = RpcPlayerName(null)
    }
}
