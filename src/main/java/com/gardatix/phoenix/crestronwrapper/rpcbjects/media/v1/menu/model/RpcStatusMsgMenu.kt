/*
 * Holds an optional RpcStatusMsg under the JSON key "StatusMsgMenu"; EMPTY is a shared instance
 * whose payload is null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcStatusMsg
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcStatusMsgMenu(
    @Json(name = "StatusMsgMenu")
    val data: RpcStatusMsg?
) {

    companion object {
        val EMPTY = RpcStatusMsgMenu(null)
    }
}
