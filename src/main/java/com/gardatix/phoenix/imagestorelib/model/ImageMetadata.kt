/*
 * Full image metadata as an ImageData variant, overriding imageId and hash, with pyngUUID
 * defaulting to null.
 */
package com.gardatix.phoenix.imagestorelib.model

data class ImageMetadata(
    override val imageId: Int,
    val imageKey: String,
    val format: ImageFormatType,
    val variant: String,
    val width: Int,
    val height: Int,
    val readOnly: Boolean,
    override val hash: String,
    override val pyngUUID: String? = null
) : ImageData()
