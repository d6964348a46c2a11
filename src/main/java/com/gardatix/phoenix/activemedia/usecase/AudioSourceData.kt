/*
 * Pairs an adapted media source with the image data for its now-playing display.
 */
package com.gardatix.phoenix.activemedia.usecase

import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasourcelib.model.ImageData

data class AudioSourceData(
    val source: AdaptedMediaSource,
    val nowPlayingImageData: ImageData
)
