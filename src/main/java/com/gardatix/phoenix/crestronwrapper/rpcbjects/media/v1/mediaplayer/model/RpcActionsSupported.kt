/*
 * Holds the string list read from the "ActionsSupported" key; EMPTY and any missing or null value
 * give a null list.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcActionsSupported(
    @Json(name = "ActionsSupported")
    val actionsSupported: List<String>?
) {
    companion object {
        val EMPTY = RpcActionsSupported(null)
    }
}
