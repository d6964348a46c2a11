/*
 * Defines the row types of the media-more list, sealed so that a when over them can be exhaustive.
 * These are section headers, rows for additional functions, and a single advanced-settings row.
 */
package com.gardatix.phoenix.mediamore.ui

import com.gardatix.phoenix.core.Either
import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCustomCommand

/**
 * The id is the row identity for diffing. Data subclasses redeclare it with their own copy.
 */
sealed class MediaMoreViewModel(override val id: Int) : DiffUtilViewModel(id) {

    data class SectionViewModel(
        override val id: Int,
        val sectionTitle: String
    ) : MediaMoreViewModel(id)

    /**
     * Left holds a known command with its display name, and Right holds a custom command; the
     * fragment dispatches on this split.
     */
    data class AdditionalViewModel(
        override val id: Int,
        val command: Either<CommandViewModel, MediaSourceCustomCommand>
    ) : MediaMoreViewModel(id)

    /**
     * A singleton, so every list shares one instance with a fixed row id.
     */
    object AdvancedViewModel : MediaMoreViewModel(ITEM_ADVANCED_SETTINGS_ID)

    /**
     * This is not a row itself, only the payload on the Left side of an AdditionalViewModel.
     */
    data class CommandViewModel(
        val mediaSourceCommand: MediaSourceCommand,
        val commandName: String
    )
}
