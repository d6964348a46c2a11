/*
 * Bundles a media player's state into one immutable value: available and supported transport
 * commands, band and text lines, launch icon and URI, repeat and shuffle modes, track length,
 * rewind and fast-forward speeds, playback state and provider and player names. Twelve of its
 * fifteen fields are nullable, so a value can be left unknown, while the three lists other than
 * textLines must always be present.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.model

import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.PlayerState
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.RepeatState
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.ShuffleState
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand

data class AdaptedMediaPlayerState(
    /**
     * Available transport controls.
     */
    val actionsAvailable: List<MediaSourceCommand>,

    /**
     * Supported transport controls.
     */
    val actionsSupported: List<MediaSourceCommand>,

    val band: List<String>,

    val launchIconUrl: String?,

    val launchUri: String?,

    val progressBar: Boolean?,

    val repeatState: RepeatState?,

    val shuffleState: ShuffleState?,

    /**
     * Total track length of current stream in seconds.
     */
    val trackSec: Int?,

    val rewindSpeed: Int?,

    val ffwdSpeed: Int?,

    /**
     * Play-back state.
     */
    val playerState: PlayerState?,

    val textLines: List<String>?,

    val providerName: String?,

    val playerName: String?
) {

    companion object {

        /**
         * Shared baseline with nothing known: the non-nullable lists are empty and every nullable
         * field, textLines included, is null, so another state can be built from it with the
         * generated copy or compared against it with equals.
         */
        val EMPTY = AdaptedMediaPlayerState(
            actionsAvailable = emptyList(),
            actionsSupported = emptyList(),
            band = emptyList(),
            textLines = null,
            launchIconUrl = null,
            launchUri = null,
            progressBar = null,
            repeatState = null,
            shuffleState = null,
            trackSec = null,
            rewindSpeed = null,
            ffwdSpeed = null,
            playerState = null,
            providerName = null,
            playerName = null
        )
    }
}
