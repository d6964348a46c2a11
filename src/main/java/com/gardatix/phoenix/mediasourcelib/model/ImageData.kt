/*
 * Bundles an image's optional URL, its key and a remote id that defaults to zero.
 */
package com.gardatix.phoenix.mediasourcelib.model

data class ImageData(
    val imageUrl: String?,
    val imageKey: String,
    val remoteImageId: Int = 0,
) {
    companion object {
        val EMPTY = ImageData(null, "")
    }
}
