/*
 * Holds the string list read from the "ActionsAvailable" key; EMPTY and any missing or null value
 * give a null list.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcActionsAvailable(
    @Json(name = "ActionsAvailable")
    val actionsAvailable: List<String>?
) {
    companion object {
        val EMPTY = RpcActionsAvailable(null)
    }
}
