/*
 * Maps the JSON key "FfwdSpeed" to fastForwardSpeed, a nullable Int; EMPTY holds a null speed.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcFastForwardSpeed(
    @Json(name = "FfwdSpeed")
    val fastForwardSpeed: Int?
) {
    companion object {
        val EMPTY = RpcFastForwardSpeed(null)
    }
}
