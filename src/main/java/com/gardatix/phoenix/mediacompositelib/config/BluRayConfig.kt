/*
 * Builds the Blu-ray remote layout. The primary, secondary and numpad rows each come from a fixed
 * command order, and each command the device does not support becomes an EmptyViewModel, so slot
 * positions never shift. Color buttons and arrows are inherited unchanged from BaseRemoteConfig.
 */
package com.gardatix.phoenix.mediacompositelib.config

import com.gardatix.phoenix.mediacompositelib.R
import com.gardatix.phoenix.mediacompositelib.model.RemoteButtonViewModel
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand

internal class BluRayConfig : BaseRemoteConfig() {
    override fun toPrimaryViewModels(
        supportedCommands: List<MediaSourceCommand>
    ): List<RemoteButtonViewModel> =
        listOf(
            MediaSourceCommand.BACK,
            MediaSourceCommand.POPUP_MENU,
            MediaSourceCommand.HOME
        ).map {
            // Always yields three slots, and an unsupported command keeps its slot as an empty
            // placeholder instead of moving the others.
            if (it in supportedCommands) {
                RemoteButtonViewModel.TextViewModel(
                    mediaSourceCommand = it,
                    textRes = it.toCommandText()
                )
            } else RemoteButtonViewModel.EmptyViewModel
        }

    override fun toSecondaryViewModels(
        supportedCommands: List<MediaSourceCommand>
    ): List<RemoteButtonViewModel> =
        listOf(MediaSourceCommand.PREVIOUS_DISC, MediaSourceCommand.NEXT_DISC).map {
            // Always yields two slots for previous and next disc, with the same placeholder rule
            // as the primary row.
            if (it in supportedCommands) {
                RemoteButtonViewModel.TextViewModel(
                    mediaSourceCommand = it,
                    textRes = it.toCommandText()
                )
            } else RemoteButtonViewModel.EmptyViewModel
        }

    override fun toNumpadViewModels(
        supportedCommands: List<MediaSourceCommand>
    ): List<RemoteButtonViewModel> = numpadCommands(supportedCommands).map {
        when {
            it in supportedCommands -> {
                RemoteButtonViewModel.IconViewModel(
                    mediaSourceCommand = it,
                    iconRes = when {
                        // REPLAY gets a Blu-ray specific icon, and other commands use the shared
                        // toCommandIcon mapping.
                        it == MediaSourceCommand.REPLAY -> R.drawable.ic_bluray_replay
                        else -> it.toCommandIcon()
                    }
                )
            }
            else -> RemoteButtonViewModel.EmptyViewModel
        }
    }

    private fun numpadCommands(supportedCommands: List<MediaSourceCommand>) = when {
        // Uses the same PLAY_PAUSE test as the Apple TV config. If PLAY_PAUSE is present without
        // both PLAY and PAUSE, the result is an 11-slot list with one combined button. Otherwise
        // it is a 12-slot list with separate PLAY and PAUSE, where PAUSE sits between
        // PREVIOUS_TRACK and NEXT_TRACK.
        MediaSourceCommand.PLAY_PAUSE in supportedCommands && supportedCommands.containsAll(
            listOf(
                MediaSourceCommand.PLAY,
                MediaSourceCommand.PAUSE
            )
        ).not() -> listOf(
            MediaSourceCommand.REWIND,
            MediaSourceCommand.PLAY_PAUSE,
            MediaSourceCommand.FAST_FORWARD,
            MediaSourceCommand.PREVIOUS_TRACK,
            MediaSourceCommand.NEXT_TRACK,
            MediaSourceCommand.REPLAY,
            MediaSourceCommand.STOP,
            MediaSourceCommand.ADVANCE,
            MediaSourceCommand.EJECT,
            MediaSourceCommand.TOGGLE_SHUFFLE,
            MediaSourceCommand.TOGGLE_REPEAT
        )
        else -> listOf(
            MediaSourceCommand.REWIND,
            MediaSourceCommand.PLAY,
            MediaSourceCommand.FAST_FORWARD,
            MediaSourceCommand.PREVIOUS_TRACK,
            MediaSourceCommand.PAUSE,
            MediaSourceCommand.NEXT_TRACK,
            MediaSourceCommand.REPLAY,
            MediaSourceCommand.STOP,
            MediaSourceCommand.ADVANCE,
            MediaSourceCommand.EJECT,
            MediaSourceCommand.TOGGLE_SHUFFLE,
            MediaSourceCommand.TOGGLE_REPEAT
        )
    }
}
