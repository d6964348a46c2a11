/*
 * Models a JSON payload carrying an optional TextLines list of strings; EMPTY is a shared instance
 * holding null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcTextLines(
    @Json(name = "TextLines")
    val textLines: List<String>?
) {
    companion object {
        val EMPTY = RpcTextLines(null)
    }
}
