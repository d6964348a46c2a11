/*
 * Builds the button view models for a cable box or DVR remote, one list per button group: primary
 * keys, left and right arrow stacks, a transport numpad and secondary keys. Each builder walks a
 * fixed command list in order. A supported command becomes a text or icon model and any other
 * becomes EmptyViewModel, so every group keeps its size and slot positions whatever the device
 * supports. Labels and icons come from toCommandText and toCommandIcon, and the numpad list
 * depends on which play and pause commands are supported.
 */
package com.gardatix.phoenix.mediacompositelib.config

import com.gardatix.phoenix.mediacompositelib.model.RemoteButtonViewModel
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand

internal class CableBoxDVRConfig : BaseRemoteConfig() {

    /**
     * Returns false for this remote whatever commands are supported.
     */
    override fun shouldPrimaryCommandsMergeWithSecondaryInLandscape() = false

    override fun toPrimaryViewModels(
        supportedCommands: List<MediaSourceCommand>
    ): List<RemoteButtonViewModel> {
        // The slot order is fixed, so a device reporting only MENU still yields three entries:
        // Empty, Text(MENU), Empty.
        val commands = listOf(MediaSourceCommand.BACK, MediaSourceCommand.MENU, MediaSourceCommand.EXIT)
        return commands.map { command ->
            if (supportedCommands.contains(command)) {
                RemoteButtonViewModel.TextViewModel(command, command.toCommandText())
            } else {
                RemoteButtonViewModel.EmptyViewModel
            }
        }
    }

    override fun toArrowsLeftStackViewModels(
        supportedCommands: List<MediaSourceCommand>
    ): List<RemoteButtonViewModel> {
        // PAGE_UP and PAGE_DOWN both have string mappings, so supported ones get real labels
        // rather than the empty fallback label.
        val commands = listOf(MediaSourceCommand.PAGE_UP, MediaSourceCommand.PAGE_DOWN)
        return commands.map { command ->
            if (supportedCommands.contains(command)) {
                RemoteButtonViewModel.TextViewModel(command, command.toCommandText())
            } else {
                RemoteButtonViewModel.EmptyViewModel
            }
        }
    }

    override fun toArrowsRightStackViewModels(
        supportedCommands: List<MediaSourceCommand>
    ): List<RemoteButtonViewModel> {
        val commands = listOf(MediaSourceCommand.CHANNEL_UP, MediaSourceCommand.CHANNEL_DOWN)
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
        // The numpad list is chosen from the supported commands before mapping. Each of its
        // entries has a drawable mapping, so supported slots get icons.
        val commands = numpadCommands(supportedCommands)
        return commands.map { command ->
            if (supportedCommands.contains(command)) {
                RemoteButtonViewModel.IconViewModel(command, command.toCommandIcon())
            } else {
                RemoteButtonViewModel.EmptyViewModel
            }
        }
    }

    override fun toSecondaryViewModels(
        supportedCommands: List<MediaSourceCommand>
    ): List<RemoteButtonViewModel> {
        val commands = listOf(
            MediaSourceCommand.LIVE,
            MediaSourceCommand.RECORDING_MENU,
            MediaSourceCommand.GUIDE,
            MediaSourceCommand.INFO,
            MediaSourceCommand.ON_DEMAND,
            MediaSourceCommand.LAST_CHANNEL
        )
        return commands.map { command ->
            if (supportedCommands.contains(command)) {
                // RECORDING_MENU has a drawable but no string mapping, so it alone is shown as an
                // icon; the other five all resolve in toCommandText.
                if (command == MediaSourceCommand.RECORDING_MENU) {
                    RemoteButtonViewModel.IconViewModel(command, command.toCommandIcon())
                } else {
                    RemoteButtonViewModel.TextViewModel(command, command.toCommandText())
                }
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
            // Reached only when PLAY_PAUSE is supported and PLAY and PAUSE are not both supported.
            // For example, {PLAY_PAUSE, PLAY} gives these eight slots, while {PLAY_PAUSE, PLAY,
            // PAUSE} falls to the nine-slot list.
            listOf(
                MediaSourceCommand.REWIND,
                MediaSourceCommand.PLAY_PAUSE,
                MediaSourceCommand.FAST_FORWARD,
                MediaSourceCommand.PREVIOUS_TRACK,
                MediaSourceCommand.NEXT_TRACK,
                MediaSourceCommand.REPLAY,
                MediaSourceCommand.STOP,
                MediaSourceCommand.TOGGLE_RECORD
            )
        } else {
            // Also reached when PLAY_PAUSE is absent; then PLAY and PAUSE keep their slots and
            // become EmptyViewModel if unsupported.
            listOf(
                MediaSourceCommand.REWIND,
                MediaSourceCommand.PLAY,
                MediaSourceCommand.FAST_FORWARD,
                MediaSourceCommand.PREVIOUS_TRACK,
                MediaSourceCommand.PAUSE,
                MediaSourceCommand.NEXT_TRACK,
                MediaSourceCommand.STOP,
                MediaSourceCommand.REPLAY,
                MediaSourceCommand.TOGGLE_RECORD
            )
        }
}
