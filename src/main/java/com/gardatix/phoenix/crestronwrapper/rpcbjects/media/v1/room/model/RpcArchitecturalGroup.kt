/*
 * Moshi model for a group that uses capitalised JSON keys. Id and Name are required, and Rooms may
 * be missing or null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcArchitecturalGroup(
    @Json(name="Id") val id: Int,
    @Json(name="Name") val name: String,
    @Json(name="Rooms") val rooms: List<Int>?
)
