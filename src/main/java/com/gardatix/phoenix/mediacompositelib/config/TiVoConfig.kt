/*
 * Builds remote button view models from the supported commands, overriding the primary,
 * side-stack, numpad and secondary groups of BaseRemoteConfig. Every group maps a fixed, ordered
 * command list slot by slot, producing a text or icon model for a supported command and
 * EmptyViewModel for an unsupported one, so each group's length equals its list length. A few
 * commands in the side stacks and secondary group are drawn as icons rather than text, and the
 * numpad list depends on how play and pause are supported.
 */
package com.gardatix.phoenix.mediacompositelib.config

import com.gardatix.phoenix.mediacompositelib.R
import com.gardatix.phoenix.mediacompositelib.model.RemoteButtonViewModel
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand

internal class TiVoConfig : BaseRemoteConfig() {

    /**
     * Text-only group; an unsupported command leaves its slot as EmptyViewModel rather than
     * shifting later buttons.
     */
    override fun toPrimaryViewModels(supportedCommands: List<MediaSourceCommand>): List<RemoteButtonViewModel> {
        val commands = listOf(
            MediaSourceCommand.BACK,
            MediaSourceCommand.MENU,
            MediaSourceCommand.EXIT
        )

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

    /**
     * Left stack of three slots; CLEAR is the one entry drawn with the fixed R.drawable.ic_clear
     * icon instead of toCommandText.
     */
    override fun toArrowsLeftStackViewModels(supportedCommands: List<MediaSourceCommand>): List<RemoteButtonViewModel> {
        val commands = listOf(
            MediaSourceCommand.PAGE_UP,
            MediaSourceCommand.PAGE_DOWN,
            MediaSourceCommand.CLEAR
        )

        return commands.map { command ->
            if (supportedCommands.contains(command)) {
                if (command == MediaSourceCommand.CLEAR) {
                    RemoteButtonViewModel.IconViewModel(
                        mediaSourceCommand = MediaSourceCommand.CLEAR,
                        iconRes = R.drawable.ic_clear
                    )
                } else {
                    RemoteButtonViewModel.TextViewModel(
                        mediaSourceCommand = command,
                        textRes = command.toCommandText()
                    )
                }
            } else {
                RemoteButtonViewModel.EmptyViewModel
            }
        }
    }

    /**
     * Right stack mirrors the left: CHANNEL_UP and CHANNEL_DOWN use text, ADVANCE uses the fixed
     * R.drawable.ic_advance icon, and any unsupported entry leaves an empty slot.
     */
    override fun toArrowsRightStackViewModels(supportedCommands: List<MediaSourceCommand>): List<RemoteButtonViewModel> {
        val commands = listOf(
            MediaSourceCommand.CHANNEL_UP,
            MediaSourceCommand.CHANNEL_DOWN,
            MediaSourceCommand.ADVANCE
        )

        return commands.map { command ->
            if (supportedCommands.contains(command)) {
                // The ADVANCE check runs only after the support check, so an unsupported ADVANCE
                // still yields EmptyViewModel.
                if (command == MediaSourceCommand.ADVANCE) {
                    RemoteButtonViewModel.IconViewModel(
                        mediaSourceCommand = MediaSourceCommand.ADVANCE,
                        iconRes = R.drawable.ic_advance
                    )
                } else {
                    RemoteButtonViewModel.TextViewModel(
                        mediaSourceCommand = command,
                        textRes = command.toCommandText()
                    )
                }
            } else {
                RemoteButtonViewModel.EmptyViewModel
            }
        }
    }

    /**
     * Numpad buttons are all icons; slot order comes from numpadCommands.
     */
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
     * Five slots; only RECORDING_MENU takes its icon from toCommandIcon, the rest use text.
     */
    override fun toSecondaryViewModels(supportedCommands: List<MediaSourceCommand>): List<RemoteButtonViewModel> {
        val commands = listOf(
            MediaSourceCommand.LIVE,
            MediaSourceCommand.RECORDING_MENU,
            MediaSourceCommand.GUIDE,
            MediaSourceCommand.INFO,
            MediaSourceCommand.LAST_CHANNEL
        )

        return commands.map { command ->
            if (supportedCommands.contains(command)) {
                if (command == MediaSourceCommand.RECORDING_MENU) {
                    RemoteButtonViewModel.IconViewModel(
                        mediaSourceCommand = command,
                        iconRes = command.toCommandIcon()
                    )
                } else {
                    RemoteButtonViewModel.TextViewModel(
                        mediaSourceCommand = command,
                        textRes = command.toCommandText()
                    )
                }
            } else {
                RemoteButtonViewModel.EmptyViewModel
            }
        }
    }

    /**
     * Same selection as the Roku numpad but with four extra trailing slots. Example: with
     * PLAY_PAUSE and PLAY but no PAUSE, the first list gives eight slots; once both PLAY and PAUSE
     * are supported, the nine-slot list is used and PLAY_PAUSE has no button even if supported.
     */
    private fun numpadCommands(supportedCommands: List<MediaSourceCommand>) = when {
        supportedCommands.contains(MediaSourceCommand.PLAY_PAUSE)
                && !supportedCommands.containsAll(listOf(MediaSourceCommand.PLAY, MediaSourceCommand.PAUSE)) -> listOf(
            MediaSourceCommand.REWIND,
            MediaSourceCommand.PLAY_PAUSE,
            MediaSourceCommand.FAST_FORWARD,
            MediaSourceCommand.REPLAY,
            MediaSourceCommand.TOGGLE_SLOW_MOTION,
            MediaSourceCommand.USER_FEEDBACK_NEGATIVE,
            MediaSourceCommand.TOGGLE_RECORD,
            MediaSourceCommand.USER_FEEDBACK_POSITIVE
        )
        else -> listOf(
            MediaSourceCommand.REWIND,
            MediaSourceCommand.PLAY,
            MediaSourceCommand.FAST_FORWARD,
            MediaSourceCommand.REPLAY,
            MediaSourceCommand.PAUSE,
            MediaSourceCommand.TOGGLE_SLOW_MOTION,
            MediaSourceCommand.USER_FEEDBACK_NEGATIVE,
            MediaSourceCommand.TOGGLE_RECORD,
            MediaSourceCommand.USER_FEEDBACK_POSITIVE
        )
    }

    /**
     * Fixed false for this layout, independent of the supported commands.
     */
    override fun shouldPrimaryCommandsMergeWithSecondaryInLandscape() = false
}
