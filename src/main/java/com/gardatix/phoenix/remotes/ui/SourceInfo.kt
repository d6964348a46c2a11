/*
 * Pairs a media source's id and type with its supported commands.
 */
package com.gardatix.phoenix.remotes.ui

import com.gardatix.phoenix.mediasourcelib.model.SourceType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand

/**
 * Data-class equality compares all three values, including the command list.
 */
internal data class SourceInfo(
    val id: Int,
    val type: SourceType,
    val supportedCommands: List<MediaSourceCommand>
)
