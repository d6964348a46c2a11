/*
 * Holds the optional launch icon URL stored under the "LaunchIconURL" key, and EMPTY is a shared
 * instance with no URL.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcLaunchIconUrl(
    @Json(name = "LaunchIconURL")
    val launchIconUrl: String?
) {
    companion object {
        val EMPTY = RpcLaunchIconUrl(null)
    }
}
