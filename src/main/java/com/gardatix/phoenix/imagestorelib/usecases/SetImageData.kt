/*
 * Carries raw image bytes, dimensions and key for SetImage.
 */
package com.gardatix.phoenix.imagestorelib.usecases

data class SetImageData(
        val image: ByteArray,
        val imageHeight: Int,
        val imageWidth: Int,
        val imageKey: String
)
