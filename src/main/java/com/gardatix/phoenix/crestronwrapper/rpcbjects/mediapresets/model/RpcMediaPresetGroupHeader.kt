/*
 * Holds the id, owning user id and name of one preset group, each read from a capitalized JSON
 * key.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaPresetGroupHeader (
        @Json(name="Id") val id: Int,
        @Json(name="UserId") val userId: Int,
        @Json(name="Name") val name: String
)
