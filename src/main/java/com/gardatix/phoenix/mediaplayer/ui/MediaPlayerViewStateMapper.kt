/*
 * Builds, from one MediaPlayerInfo, a deferred update that fills a MediaPlayerViewState. When it
 * runs, it picks one of three paths: the presenter's radio setter, a fallback with a no-info line
 * and the source icon, or the presenter's general media setter. After that it copies the source id
 * and status flags.
 */
package com.gardatix.phoenix.mediaplayer.ui

import io.reactivex.functions.Function

internal class MediaPlayerViewStateMapper(private val presenter: MediaPlayerPresenter) :
    Function<MediaPlayerInfo, (MediaPlayerViewState) -> Unit> {
    override fun apply(mediaPlayerInfo: MediaPlayerInfo): (MediaPlayerViewState) -> Unit {
        return { viewState ->
            mediaPlayerInfo.radioInfo?.let {
                presenter.setRadioViewState(
                    mediaPlayerInfo.isRadioUnderInteraction,
                    viewState,
                    mediaPlayerInfo
                )
            } ?: run {
                // This branch runs only when radioInfo is null, so any radio info left from an
                // earlier emission is cleared here.
                viewState.mediaPlayerRadioInfo = null
                if (mediaPlayerInfo.nowPlayingMetadata?.imageUrl.isNullOrEmpty()) {
                    // The fallback needs no image URL and metadata whose lines are all blank. Null
                    // metadata makes this comparison false, so it goes to setMediaPlayerViewState
                    // instead.
                    if (mediaPlayerInfo.nowPlayingMetadata?.areLinesBlank() == true) {
                        viewState.metadataLines = MetadataLines.from(
                            null,
                            null,
                            null,
                            presenter.mediaCompositeResources.noNowPlayingInfo(),
                            null
                        )
                        // With no image URL to show, the source's icon resource fills the image
                        // slot.
                        viewState.imageRes = mediaPlayerInfo.sourceIconRes
                    } else {
                        presenter.setMediaPlayerViewState(viewState, mediaPlayerInfo)
                    }
                } else {
                    presenter.setMediaPlayerViewState(viewState, mediaPlayerInfo)
                }
            }
            // These fields are copied on every path, radio or not.
            viewState.sourceId = mediaPlayerInfo.sourceId

            viewState.isUsable = mediaPlayerInfo.isUsable
            viewState.isOffline = mediaPlayerInfo.isOffline
            viewState.isBusy = mediaPlayerInfo.isBusy
        }
    }
}
