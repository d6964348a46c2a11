/*
 * Builds the button view models for a media server remote: four primary text keys and a transport
 * numpad of icons. Each builder keeps its fixed command order and puts EmptyViewModel in the slot
 * of any command the device does not report, so list sizes stay constant. The numpad list is
 * chosen from the supported play and pause commands.
 */
package com.gardatix.phoenix.mediacompositelib.config

import com.gardatix.phoenix.mediacompositelib.model.RemoteButtonViewModel
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand

internal class MediaServerConfig : BaseRemoteConfig() {

    override fun toPrimaryViewModels(
        supportedCommands: List<MediaSourceCommand>
    ): List<RemoteButtonViewModel> {
        // HOME sits between MENU and EXIT, giving four slots, each with a string mapping.
        val commands = listOf(
            MediaSourceCommand.BACK,
            MediaSourceCommand.MENU,
            MediaSourceCommand.HOME,
            MediaSourceCommand.EXIT
        )
        return commands.map { command ->
            if (supportedCommands.contains(command)) {
                RemoteButtonViewModel.TextViewModel(command, command.toCommandText())
            } else {
                RemoteButtonViewModel.EmptyViewModel
            }
        }
    }

    override fun toNumpadViewModels(
        supportedCommands: List<MediaSourceCommand>
    ): List<RemoteButtonViewModel> {
        val commands = numpadCommands(supportedCommands)
        return commands.map { command ->
            if (supportedCommands.contains(command)) {
                RemoteButtonViewModel.IconViewModel(command, command.toCommandIcon())
            } else {
                RemoteButtonViewModel.EmptyViewModel
            }
        }
    }

    // Uses the combined play/pause button unless separate play and pause are both supported.
    private fun numpadCommands(supportedCommands: List<MediaSourceCommand>): List<MediaSourceCommand> =
        if (supportedCommands.contains(MediaSourceCommand.PLAY_PAUSE) &&
            !supportedCommands.containsAll(listOf(MediaSourceCommand.PLAY, MediaSourceCommand.PAUSE))
        ) {
            // Seven slots with no TOGGLE_RECORD. For example, supported {PLAY_PAUSE, PAUSE} picks
            // this list, and PLAY_PAUSE gets its own icon.
            listOf(
                MediaSourceCommand.REWIND,
                MediaSourceCommand.PLAY_PAUSE,
                MediaSourceCommand.FAST_FORWARD,
                MediaSourceCommand.PREVIOUS_TRACK,
                MediaSourceCommand.NEXT_TRACK,
                MediaSourceCommand.REPLAY,
                MediaSourceCommand.STOP
            )
        } else {
            // Eight slots with PLAY and PAUSE apart. When PLAY_PAUSE is not supported, this list
            // is used even if neither PLAY nor PAUSE is.
            listOf(
                MediaSourceCommand.REWIND,
                MediaSourceCommand.PLAY,
                MediaSourceCommand.FAST_FORWARD,
                MediaSourceCommand.PREVIOUS_TRACK,
                MediaSourceCommand.PAUSE,
                MediaSourceCommand.NEXT_TRACK,
                MediaSourceCommand.STOP,
                MediaSourceCommand.REPLAY
            )
        }
}
