/*
 * Splits media source commands into two rows, and the second row defaults to empty.
 */
package com.gardatix.phoenix.mediasourcecommands.ui

import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand

internal data class OrderedCommands(
        val firstRow: List<MediaSourceCommand>,
        val secondRow: List<MediaSourceCommand> = emptyList())
