/*
 * Describes a remote-control button as text, icon or colored background; every variant carries a
 * MediaSourceCommand so callers can read it without matching the subtype.
 */
package com.gardatix.phoenix.mediacompositelib.model

import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand

sealed class RemoteButtonViewModel(
    open val mediaSourceCommand: MediaSourceCommand
) {

    data class TextViewModel(
        override val mediaSourceCommand: MediaSourceCommand,
        val textRes: Int
    ) : RemoteButtonViewModel(mediaSourceCommand)

    data class IconViewModel(
        override val mediaSourceCommand: MediaSourceCommand,
        val iconRes: Int
    ) : RemoteButtonViewModel(mediaSourceCommand)

    /**
     * textRes is nullable, so a color button may have no text.
     */
    data class ColorViewModel(
        override val mediaSourceCommand: MediaSourceCommand,
        val backgroundRes: Int,
        val textRes: Int?
    ) : RemoteButtonViewModel(mediaSourceCommand)

    /**
     * One shared instance for a blank button, bound to MediaSourceCommand.NONE.
     */
    object EmptyViewModel : RemoteButtonViewModel(MediaSourceCommand.NONE)

}
