/*
 * Maps each now-playing ImageData to a NowPlayingImageViewStateUpdate, the view-state lambda that
 * onStart hands to query.
 */
package com.gardatix.phoenix.mediaplayer.ui

import com.gardatix.phoenix.mediasourcelib.model.ImageData

import io.reactivex.functions.Function

internal object NowPlayingImageMapper : Function<ImageData, (MediaPlayerViewState) -> Unit> {
    override fun apply(nowPlayingImage: ImageData): (MediaPlayerViewState) -> Unit {
        return NowPlayingImageViewStateUpdate(nowPlayingImage)
    }
}
