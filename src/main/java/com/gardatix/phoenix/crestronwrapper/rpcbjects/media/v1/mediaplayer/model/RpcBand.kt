/*
 * Wraps the "Band" key as a nullable string list; EMPTY, an absent key and JSON null all give
 * null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcBand(
    @Json(name = "Band")
    val band: List<String>?
) {
    companion object {
        val EMPTY = RpcBand(null)
    }
}
