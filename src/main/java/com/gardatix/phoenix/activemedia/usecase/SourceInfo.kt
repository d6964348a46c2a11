/*
 * Builds a `SourceInfo` summary of a media source from an `AdaptedMediaSource`. The source
 * supplies `id`, `name`, `iconId` and offline state. One factory is for audio sources and one for
 * video sources, and they differ only in how `nowPlaying` is filled.
 */
package com.gardatix.phoenix.activemedia.usecase

import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasourcelib.model.ImageData

data class SourceInfo(
    val id: Int,
    val name: String,
    val iconId: Int,
    val isOffline: Boolean,
    val nowPlaying: SourceNowPlaying?
) {

    companion object {
        /**
         * The audio factory takes image URL, image key and remote image id from `imageData`, while
         * the icon key comes from the source itself.
         */
        fun toAudioSourceInfo(
            mediaSource: AdaptedMediaSource,
            imageData: ImageData
        ): SourceInfo =
            SourceInfo(
                id = mediaSource.id,
                name = mediaSource.name,
                iconId = mediaSource.iconId,
                isOffline = mediaSource.deviceState.isOffline,
                nowPlaying = mediaSource.nowPlayingMetadata?.let {
                    // Runs only when the source has now-playing metadata, so `nowPlaying` is null
                    // for an audio source with none.
                    SourceNowPlaying.AudioSourceNowPlaying.from(
                        it,
                        imageData.imageUrl,
                        imageData.imageKey,
                        mediaSource.iconKey,
                        imageData.remoteImageId
                    )
                }
            )

        /**
         * `nowPlaying` is never null here. The video variant always gets null channel fields and
         * empty text lines, with only `iconKey` taken from the source.
         */
        fun toVideoSourceInfo(mediaSource: AdaptedMediaSource): SourceInfo =
            SourceInfo(
                id = mediaSource.id,
                name = mediaSource.name,
                iconId = mediaSource.iconId,
                isOffline = mediaSource.deviceState.isOffline,
                nowPlaying = SourceNowPlaying.VideoSourceNowPlaying(
                    channelLogoUrl = null,
                    channelNumber = null,
                    line1 = "",
                    line2 = "",
                    iconKey = mediaSource.iconKey
                )
            )
    }
}
