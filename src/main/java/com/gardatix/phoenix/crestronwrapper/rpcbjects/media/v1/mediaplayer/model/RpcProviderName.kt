/*
 * Models a JSON object with an optional "ProviderName" string. EMPTY stands for the missing or
 * null case.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcProviderName(
    @Json(name = "ProviderName")
    val providerName: String?,
) {
    companion object {
        val EMPTY = RpcProviderName(null)
    }
}
