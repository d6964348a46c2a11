/*
 * Builds the Apple TV remote on top of BaseRemoteConfig. It shows no color buttons and fills the
 * secondary row from a fixed command order, with a blank slot for each command the device does not
 * support.
 */
package com.gardatix.phoenix.mediacompositelib.config

import com.gardatix.phoenix.mediacompositelib.R
import com.gardatix.phoenix.mediacompositelib.model.RemoteButtonViewModel
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand

internal class AppleTvConfig : BaseRemoteConfig() {
    /**
     * Overrides the base letter/color mapping, so this remote never shows color buttons.
     */
    override fun toColorViewModels(
        supportedCommands: List<MediaSourceCommand>
    ): List<RemoteButtonViewModel.ColorViewModel> = emptyList()

    override fun toSecondaryViewModels(
        supportedCommands: List<MediaSourceCommand>
    ): List<RemoteButtonViewModel> = secondaryCommands(supportedCommands).map {
        when {
            it in supportedCommands -> when {
                it == MediaSourceCommand.PLAY_PAUSE -> RemoteButtonViewModel.IconViewModel(
                    mediaSourceCommand = it,
                    iconRes = R.drawable.ic_play_pause
                )

                else -> RemoteButtonViewModel.TextViewModel(
                    mediaSourceCommand = it,
                    textRes = when {
                        // HOME gets Apple TV specific text, and every other supported command
                        // falls back to the shared toCommandText mapping.
                        it == MediaSourceCommand.HOME -> R.string.mediacompositelib_remotes_appleTv_home
                        else -> it.toCommandText()
                    }
                )
            }
            else -> RemoteButtonViewModel.EmptyViewModel
        }
    }

    private fun secondaryCommands(supportedCommands: List<MediaSourceCommand>) = when {
        // A device that reports PLAY_PAUSE but lacks PLAY or PAUSE gets three slots with a
        // combined button. For example, [PLAY_PAUSE, PLAY] gives MENU, PLAY_PAUSE, HOME. Any other
        // device gets four slots with separate PLAY and PAUSE.
        MediaSourceCommand.PLAY_PAUSE in supportedCommands && supportedCommands.containsAll(
            listOf(
                MediaSourceCommand.PLAY,
                MediaSourceCommand.PAUSE
            )
        ).not() -> listOf(
            MediaSourceCommand.MENU,
            MediaSourceCommand.PLAY_PAUSE,
            MediaSourceCommand.HOME
        )
        else -> listOf(
            MediaSourceCommand.MENU,
            MediaSourceCommand.PLAY,
            MediaSourceCommand.HOME,
            MediaSourceCommand.PAUSE
        )
    }
}
