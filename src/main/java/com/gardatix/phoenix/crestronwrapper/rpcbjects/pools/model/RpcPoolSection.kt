package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A section of a pool system; parts name their section by SectionId. Both fields are required.
 */
@JsonClass(generateAdapter = true)
data class RpcPoolSection(
    @Json(name = "Id") val id: String,
    @Json(name = "Name") val name: String
)
