/*
 * Holds one media player state event as read from or written to JSON with Moshi. Every property is
 * nullable, so an object that lacks some keys still decodes, with those properties left null. The
 * @Json names give the exact JSON keys, which can differ from the Kotlin names, for example
 * FfwdSpeed for fastForwardSpeed and LaunchIconURL for launchIconUrl.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi looks in this package for a class named
 * RpcMediaPlayerStateChangedEventJsonAdapter, which the adapter file supplies.
 */
@JsonClass(generateAdapter = true)
data class RpcMediaPlayerStateChangedEvent(

    @Json(name = "ActionsAvailable")
    val actionsAvailable: List<String>?,

    @Json(name = "ActionsSupported")
    val actionsSupported: List<String>?,

    @Json(name = "Band")
    val band: List<String>?,

    @Json(name = "ElapsedSec")
    val elapsedSec: Int?,

    @Json(name = "LaunchIconURL")
    val launchIconUrl: String?,

    @Json(name = "LaunchURI")
    val launchUri: String?,

    @Json(name = "ProgressBar")
    val progressBar: Boolean?,

    @Json(name = "PropertiesSupported")
    val propertiesSupported: List<String>?,

    @Json(name = "RepeatState")
    val repeatState: Int?,

    @Json(name = "ShuffleState")
    val shuffleState: Int?,

    @Json(name = "TrackSec")
    val trackSec: Int?,

    @Json(name = "RewindSpeed")
    val rewindSpeed: Int?,

    @Json(name = "FfwdSpeed")
    val fastForwardSpeed: Int?,

    @Json(name = "PlayerState")
    val playerState: String?,

    @Json(name = "TextLines")
    val textLines: List<String>?,

    @Json(name = "ProviderName")
    val providerName: String?,

    @Json(name = "PlayerName")
    val playerName: String?,

    @Json(name = "StreamState")
    val streamState: String?
)
