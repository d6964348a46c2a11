/*
 * Images plus revstamp, defaulting to 0; EMPTY holds no images.
 */
package com.gardatix.phoenix.imagestorelib.model

data class ImageList(
    val images: List<ImageMetadata>,
    val imageListRevstamp: Long = 0L
) {
    companion object {
        val EMPTY = ImageList(emptyList())
    }
}
