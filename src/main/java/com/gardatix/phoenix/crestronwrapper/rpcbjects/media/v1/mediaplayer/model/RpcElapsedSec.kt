/*
 * Carries the "ElapsedSec" key as a nullable Int; EMPTY, an absent key and JSON null all mean
 * null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcElapsedSec(
    @Json(name = "ElapsedSec")
    val elapsedSec: Int?
) {
    companion object {
        val EMPTY = RpcElapsedSec(null)
    }
}
