/*
 * Holds the mutable state a media player view shows: source, metadata lines, image by resource,
 * URL or key, radio band info and status flags.
 */
package com.gardatix.phoenix.mediaplayer.ui

import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.DirectConnectionButtonsInfo

/**
 * Every property except streamStateMessage is var, so equals and hashCode follow any in-place
 * edits.
 */
data class MediaPlayerViewState(
        var sourceId: Int,
        var metadataLines: MetadataLines,
        var directConnectionButtonsInfo: DirectConnectionButtonsInfo,
        var imageRes: Int?,
        var imageUrl: String?,
        var imageKey: String,
        var mediaPlayerRadioInfo: MediaPlayerRadioInfo?,
        var isUsable: Boolean,
        var isOffline: Boolean,
        var isReady: Boolean,
        var isBusy: Boolean,
        var isConnectionLocal: Boolean,
        val streamStateMessage: Box<String>,
        var sonosGroupName: String?,
        var showOpenInSonos: Boolean,
        var remoteImageId: Int
)
