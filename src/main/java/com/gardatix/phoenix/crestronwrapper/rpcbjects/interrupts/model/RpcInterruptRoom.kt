/*
 * Describes one room for Moshi, with a required integer id and chime volume and an optional list
 * of RpcInterruptRoomCapability values.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcInterruptRoom(
        @Json(name = "Id") val id: Int,
        @Json(name = "Capabilities") val capabilites: List<RpcInterruptRoomCapability>?,
        @Json(name = "ChimeVolume") val chimeVolume: Int)
