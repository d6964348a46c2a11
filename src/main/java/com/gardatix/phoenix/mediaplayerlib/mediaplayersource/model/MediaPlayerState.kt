/*
 * Holds one snapshot of a media player's status: the actions it currently offers and supports,
 * bands, launch data, repeat, shuffle and playback states, speeds, track seconds, text lines and
 * provider and player names.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model

data class MediaPlayerState(
    val actionsAvailable: List<MediaPlayerAction>,
    val actionsSupported: List<MediaPlayerAction>,

    val band: List<String>,
    val launchIconUrl: String?,
    val launchUri: String?,
    val progressBar: Boolean?,
    val repeatState: RepeatState?,
    val shuffleState: ShuffleState?,
    val trackSec: Int?,
    val rewindSpeed: Int?,
    val ffwdSpeed: Int?,
    val playerState: PlayerState?,
    val textLines: List<String>?,
    val providerName: String?,
    val playerName: String?

) {
    companion object {
        /**
         * Snapshot with empty action and band lists and every other field null; data class
         * equality compares field values, so an equal copy also equals EMPTY.
         */
        val EMPTY = MediaPlayerState(
            actionsAvailable = listOf(),
            actionsSupported = listOf(),
            band = listOf(),
            launchIconUrl = null,
            launchUri = null,
            progressBar = null,
            repeatState = null,
            shuffleState = null,
            trackSec = null,
            rewindSpeed = null,
            ffwdSpeed = null,
            playerState = null,
            textLines = null,
            providerName = null,
            playerName = null
        )
    }
}
