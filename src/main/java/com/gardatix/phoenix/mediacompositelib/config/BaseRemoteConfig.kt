/*
 * Provides the default remote layout, turning a device's supported commands into button view
 * models for each remote section. Device-specific configs subclass it and override only the
 * sections they need. Every section except colors and arrows is empty by default. Colors come from
 * four letter/color pairs, and arrows come from filtering the supported list.
 */
package com.gardatix.phoenix.mediacompositelib.config

import com.gardatix.phoenix.mediacompositelib.R
import com.gardatix.phoenix.mediacompositelib.model.RemoteButtonViewModel
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand

open class BaseRemoteConfig {
    open fun toPrimaryViewModels(supportedCommands: List<MediaSourceCommand>): List<RemoteButtonViewModel> = emptyList()

    open fun toSecondaryViewModels(supportedCommands: List<MediaSourceCommand>): List<RemoteButtonViewModel> = emptyList()

    open fun toNumpadViewModels(supportedCommands: List<MediaSourceCommand>): List<RemoteButtonViewModel> = emptyList()

    // Each color button uses the first supported command of its letter/color pair
    open fun toColorViewModels(
        supportedCommands: List<MediaSourceCommand>
    ): List<RemoteButtonViewModel.ColorViewModel> =
        mutableListOf<RemoteButtonViewModel.ColorViewModel>().apply {
            // A letter wins over its color. If both LETTER_A and YELLOW are supported, LETTER_A is
            // used and the button shows the letter text. With only YELLOW, textRes is null and
            // just the yellow background remains. A pair with neither command adds nothing, so the
            // list holds zero to four buttons in yellow, blue, red, green order.
            listOf(MediaSourceCommand.LETTER_A, MediaSourceCommand.YELLOW).firstOrNull { it in supportedCommands }?.let {
                add(
                    RemoteButtonViewModel.ColorViewModel(
                        mediaSourceCommand = it,
                        backgroundRes = R.drawable.bg_remote_circle_yellow,
                        textRes = R.string.mediacompositelib_remotes_letterA.takeIf { _ ->
                            it == MediaSourceCommand.LETTER_A
                        }
                    )
                )
            }
            listOf(MediaSourceCommand.LETTER_B, MediaSourceCommand.BLUE).firstOrNull { it in supportedCommands }?.let {
                add(
                    RemoteButtonViewModel.ColorViewModel(
                        mediaSourceCommand = it,
                        backgroundRes = R.drawable.bg_remote_circle_blue,
                        textRes = R.string.mediacompositelib_remotes_letterB.takeIf { _ ->
                            it == MediaSourceCommand.LETTER_B
                        }
                    )
                )
            }
            listOf(MediaSourceCommand.LETTER_C, MediaSourceCommand.RED).firstOrNull { it in supportedCommands }?.let {
                add(
                    RemoteButtonViewModel.ColorViewModel(
                        mediaSourceCommand = it,
                        backgroundRes = R.drawable.bg_remote_circle_red,
                        textRes = R.string.mediacompositelib_remotes_letterC.takeIf { _ ->
                            it == MediaSourceCommand.LETTER_C
                        }
                    )
                )
            }
            listOf(MediaSourceCommand.LETTER_D, MediaSourceCommand.GREEN).firstOrNull { it in supportedCommands }?.let {
                add(
                    RemoteButtonViewModel.ColorViewModel(
                        mediaSourceCommand = it,
                        backgroundRes = R.drawable.bg_remote_circle_green,
                        textRes = R.string.mediacompositelib_remotes_letterD.takeIf { _ ->
                            it == MediaSourceCommand.LETTER_D
                        }
                    )
                )
            }
        }

    open fun toArrowsRightStackViewModels(supportedCommands: List<MediaSourceCommand>): List<RemoteButtonViewModel> = emptyList()

    open fun toArrowsLeftStackViewModels(supportedCommands: List<MediaSourceCommand>): List<RemoteButtonViewModel> = emptyList()

    /**
     * Defaults to true, and subclasses override it to change how primary and secondary commands
     * are laid out in landscape.
     */
    open fun shouldPrimaryCommandsMergeWithSecondaryInLandscape(): Boolean = true

    /**
     * Keeps only the five navigation commands in the order they appear in supportedCommands, not
     * in a fixed order. It returns raw commands rather than view models, and an empty input gives
     * an empty list.
     */
    open fun toArrowViewModels(supportedCommands: List<MediaSourceCommand>): List<MediaSourceCommand> = supportedCommands.filter {
        it == MediaSourceCommand.LEFT ||
            it == MediaSourceCommand.UP ||
            it == MediaSourceCommand.RIGHT ||
            it == MediaSourceCommand.DOWN ||
            it == MediaSourceCommand.SELECT
    }
}
