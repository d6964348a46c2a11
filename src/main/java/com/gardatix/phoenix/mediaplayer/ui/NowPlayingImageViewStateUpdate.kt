/*
 * A view-state update that copies a now-playing image's URL, key and remote id onto the view state
 * when it is invoked.
 */
package com.gardatix.phoenix.mediaplayer.ui

import com.gardatix.phoenix.mediasourcelib.model.ImageData

internal class NowPlayingImageViewStateUpdate(private val nowPlayingImage: ImageData) :
    (MediaPlayerViewState) -> Unit {
    override fun invoke(viewState: MediaPlayerViewState) {
        viewState.imageUrl = nowPlayingImage.imageUrl
        viewState.imageKey = nowPlayingImage.imageKey
        viewState.remoteImageId = nowPlayingImage.remoteImageId
    }
}
