/*
 * Holds one custom command as a required integer Id and a required non-null Name.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaSourceCustomCommand(
    @Json(name = "Id") val id: Int,
    @Json(name = "Name") val name: String
)
