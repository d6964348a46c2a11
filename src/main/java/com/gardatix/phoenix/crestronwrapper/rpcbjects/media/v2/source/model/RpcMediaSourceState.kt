/*
 * Holds one media source's state decoded from JSON, with Moshi mapping each capitalised key such
 * as "IsReady" or "PlayerPosition" onto a Kotlin property; the class has no behaviour of its own.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaList
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi code generation builds this adapter at compile time. Nullable properties may be absent or
 * null in the JSON, but none of the properties has a default, so a payload missing Id, IsReady,
 * PowerState, PlayerSpeed, PlayerPosition or IsRecording fails to decode.
 */
@JsonClass(generateAdapter = true)
data class RpcMediaSourceState(
    @Json(name = "Id")
    val id: Int,
    @Json(name = "IsReady")
    val isReady: Boolean,
    @Json(name = "PowerState")
    val powerState: RpcMediaPowerState,
    @Json(name = "Errors")
    val errors: List<RpcMediaSourceErrorState>?,
    @Json(name = "UnavailableCommands")
    val unavailableCommands: List<RpcMediaSourceCommand>?,
    @Json(name = "PlayerState")
    val playerState: List<RpcMediaPlayerState>?,
    @Json(name = "PlayerSpeed")
    val playerSpeed: Float,
    @Json(name = "NowPlaying")
    val nowPlaying: RpcMediaNowPlayingMetadata?,
    @Json(name = "PlayerPosition")
    val playerPosition: Int,
    @Json(name = "PlayerPositionMetadata")
    val playerPositionMetadata: RpcMediaPlayerPositionMetadata?,
    @Json(name = "IsRecording")
    val isRecording: Boolean,
    @Json(name = "Channel")
    val channel: String?,
    @Json(name = "TunerFrequency")
    val tunerFrequency: String?,
    @Json(name = "UserMessage")
    val userMessage: RpcMediaUserMessage?,
    @Json(name = "List")
    val list: List<RpcMediaList>?,
    @Json(name = "SelectedAccountId")
    val selectedAccountId: String?,
)
