/*
 * Models a JSON object with an optional "ProgressBar" flag. EMPTY holds true, not the null that a
 * missing key produces.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcProgressBar(
    @Json(name = "ProgressBar")
    val progressBar: Boolean?,
) {
    companion object {
        val EMPTY = RpcProgressBar(true)
    }
}
