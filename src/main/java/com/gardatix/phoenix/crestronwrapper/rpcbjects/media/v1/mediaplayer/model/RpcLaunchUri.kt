/*
 * Holds the optional launch URI stored under the "LaunchURI" key, and EMPTY is a shared instance
 * whose URI is null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcLaunchUri(
    @Json(name = "LaunchURI") val launchUri: String?
) {
    companion object {
        val EMPTY = RpcLaunchUri(null)
    }
}
