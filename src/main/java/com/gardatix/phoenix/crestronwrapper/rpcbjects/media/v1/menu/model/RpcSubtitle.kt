/*
 * Holds an optional subtitle string under the JSON key "Subtitle"; EMPTY carries a null subtitle.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcSubtitle(
    @Json(name = "Subtitle")
    val subtitle: String?
) {

    companion object {
        val EMPTY = RpcSubtitle(null)
    }
}
