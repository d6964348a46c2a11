/*
 * Now-playing display data, split into audio and video variants that both expose two text lines.
 * Because the class is sealed, code matching on a `SourceNowPlaying` can handle both cases
 * exhaustively. Audio values are built from metadata through `from`.
 */
package com.gardatix.phoenix.activemedia.usecase

import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaNowPlayingMetadata

sealed class SourceNowPlaying(
    open val line1: String,
    open val line2: String
) {

    data class AudioSourceNowPlaying(
        val imageUrl: String?,
        val imageKey: String,
        override val line1: String,
        override val line2: String,
        val iconKey: String?,
        val remoteImageId: Int
    ) : SourceNowPlaying(line1, line2) {

        companion object {
            fun from(
                nowPlayingMetadata: MediaNowPlayingMetadata,
                imageUrl: String?,
                imageKey: String,
                iconKey: String?,
                remoteImageId: Int = 0
            ): AudioSourceNowPlaying =
                AudioSourceNowPlaying(
                    imageUrl = imageUrl,
                    imageKey = imageKey,
                    line1 = nowPlayingMetadata.sanitizedLines[0],
                    line2 = nowPlayingMetadata.sanitizedLines[1],
                    iconKey = iconKey,
                    remoteImageId = remoteImageId
                )
        }
    }

    /**
     * Carries optional channel logo and number besides the shared lines.
     */
    data class VideoSourceNowPlaying(
        val channelLogoUrl: String?,
        val channelNumber: String?,
        override val line1: String,
        override val line2: String,
        val iconKey: String?
    ) : SourceNowPlaying(line1, line2)
}
