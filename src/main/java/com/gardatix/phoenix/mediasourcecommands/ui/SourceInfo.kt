/*
 * Bundles a player's state list, its supported commands, a command-availability checker and rating
 * info into one immutable value with data-class equality and copy.
 */
package com.gardatix.phoenix.mediasourcecommands.ui

import com.gardatix.phoenix.mediasourcecommands.usecase.QueryCommandsAvailable
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPlayerState
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand

internal data class SourceInfo(
    val playerStateList: List<MediaPlayerState>,
    val supportedCommands: List<MediaSourceCommand>,
    val availableCommands: QueryCommandsAvailable.AvailableCommands,
    val mediaRatingsInfo: MediaRatingsInfo
)
