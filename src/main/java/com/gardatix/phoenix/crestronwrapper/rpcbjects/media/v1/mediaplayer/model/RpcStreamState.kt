/*
 * Models a JSON payload carrying one optional StreamState string; EMPTY is a shared instance
 * holding null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcStreamState(
    @Json(name = "StreamState")
    val streamState: String?
) {
    companion object {
        val EMPTY = RpcStreamState(null)
    }
}
