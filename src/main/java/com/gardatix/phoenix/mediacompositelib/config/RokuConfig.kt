/*
 * Builds the button view models for a remote layout from the commands a source reports as
 * supported, overriding the primary, numpad and color groups of BaseRemoteConfig. Each group walks
 * a fixed, ordered command list and emits a filled model for a supported command or EmptyViewModel
 * otherwise, so list length and slot positions do not depend on the input. The numpad list itself
 * changes with how play and pause are supported.
 */
package com.gardatix.phoenix.mediacompositelib.config

import com.gardatix.phoenix.mediacompositelib.model.RemoteButtonViewModel
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand

internal class RokuConfig : BaseRemoteConfig() {

    override fun toPrimaryViewModels(supportedCommands: List<MediaSourceCommand>): List<RemoteButtonViewModel> {
        val commands = listOf(
            MediaSourceCommand.BACK,
            MediaSourceCommand.HOME
        )

        // Unsupported commands still take a slot as EmptyViewModel; with an empty
        // supportedCommands both slots come out empty.
        return commands.map { command ->
            if (supportedCommands.contains(command)) {
                RemoteButtonViewModel.TextViewModel(
                    mediaSourceCommand = command,
                    textRes = command.toCommandText()
                )
            } else {
                RemoteButtonViewModel.EmptyViewModel
            }
        }
    }

    override fun toNumpadViewModels(supportedCommands: List<MediaSourceCommand>): List<RemoteButtonViewModel> {
        val commands = numpadCommands(supportedCommands)
        return commands.map { command ->
            if (supportedCommands.contains(command)) {
                RemoteButtonViewModel.IconViewModel(
                    mediaSourceCommand = command,
                    iconRes = command.toCommandIcon()
                )
            } else {
                RemoteButtonViewModel.EmptyViewModel
            }
        }
    }

    /**
     * Example: [PLAY_PAUSE, PLAY] lacks PAUSE, so the five-slot list with one PLAY_PAUSE button is
     * used; [PLAY, PAUSE, PLAY_PAUSE] falls to the six-slot list, and PLAY_PAUSE gets no button.
     */
    private fun numpadCommands(supportedCommands: List<MediaSourceCommand>) = when {
        supportedCommands.contains(MediaSourceCommand.PLAY_PAUSE)
                && !supportedCommands.containsAll(listOf(MediaSourceCommand.PLAY, MediaSourceCommand.PAUSE)) -> listOf(
            MediaSourceCommand.REWIND,
            MediaSourceCommand.PLAY_PAUSE,
            MediaSourceCommand.FAST_FORWARD,
            MediaSourceCommand.REPLAY,
            MediaSourceCommand.MENU
        )
        else -> listOf(
            MediaSourceCommand.REWIND,
            MediaSourceCommand.PLAY,
            MediaSourceCommand.FAST_FORWARD,
            MediaSourceCommand.REPLAY,
            MediaSourceCommand.PAUSE,
            MediaSourceCommand.MENU
        )
    }

    override fun toColorViewModels(supportedCommands: List<MediaSourceCommand>): List<RemoteButtonViewModel.ColorViewModel> = emptyList()
}
