/*
 * Pairs an optional image URL with a numeric image id, and EMPTY holds neither.
 */
package com.gardatix.phoenix.mediasourcelib.model

data class NowPlayingImage(
        val imageUrl: String?,
        val remoteImageId: Int
) {
    companion object {
        val EMPTY = NowPlayingImage(imageUrl = null, remoteImageId = 0)
    }
}
