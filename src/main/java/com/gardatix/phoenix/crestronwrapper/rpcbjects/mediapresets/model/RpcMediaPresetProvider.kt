/*
 * Describes a media preset provider with an id, name, image key and server, all non-null, using
 * PascalCase JSON names for Moshi's generated adapter.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaPresetProvider(

    @Json(name = "Id")
    val id: String,

    @Json(name = "Name")
    val name: String,

    @Json(name = "ImageKey")
    val imageKey: String,

    @Json(name = "Server")
    val server: RpcMediaPresetProviderServer
)
