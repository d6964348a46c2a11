/*
 * Holds an optional title string under the JSON key "Title"; EMPTY has a null title.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcTitle(
    @Json(name = "Title")
    val title: String?
) {

    companion object {
        val EMPTY = RpcTitle(null)
    }
}
