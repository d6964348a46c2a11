/*
 * ImageData variant with id, key and hash; pyngUUID stays null.
 */
package com.gardatix.phoenix.imagestorelib.model

data class MediaImageData(
    override val imageId: Int,
    val imageKey: String,
    override val hash: String
) : ImageData()
