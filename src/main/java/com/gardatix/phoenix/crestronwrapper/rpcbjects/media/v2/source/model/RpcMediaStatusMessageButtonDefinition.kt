/*
 * Holds one status message button's non-null id, label and type, read from the JSON keys "Id",
 * "Label" and "Type" by a Moshi adapter requested through @JsonClass.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaStatusMessageButtonDefinition(

    @Json(name = "Id")
    val id: Int,

    @Json(name = "Label")
    val label: String,

    @Json(name = "Type")
    val type: RpcMediaStatusMessageButtonType
)
