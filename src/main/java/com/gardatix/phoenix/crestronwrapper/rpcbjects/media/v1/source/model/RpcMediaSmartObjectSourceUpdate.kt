/*
 * Uses six of the JSON keys that RpcMediaSmartObjectSource also carries: Id, IsRecording and
 * PlayerState are required, while Channel, NowPlayingInfo and UnavailableCommands may be null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RpcMediaSmartObjectSourceUpdate(

   @Json(name = "Id") val id: Int,

   @Json(name = "Channel") val channel: String?,

   @Json(name = "IsRecording") val isRecording: Boolean,

   @Json(name = "PlayerState") val playerState: Int,

   @Json(name = "NowPlayingInfo") val nowPlayingInfo: RpcMediaNowPlayingInfo?,

   @Json(name = "UnavailableCommands") val unavailableCommands: List<Int>?
)
