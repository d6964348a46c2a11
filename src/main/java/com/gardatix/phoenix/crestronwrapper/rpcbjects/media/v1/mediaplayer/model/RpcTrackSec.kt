/*
 * Models a JSON payload carrying an optional integer TrackSec; EMPTY is a shared instance holding
 * null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcTrackSec(
    @Json(name = "TrackSec")
    val trackSec: Int?,
) {
    companion object {
        val EMPTY = RpcTrackSec(null)
    }
}
