/*
 * Contract for loading image bytes by key, optional hash and image data as a Single, and for
 * dropping cached entries for a key and hash.
 */
package com.gardatix.phoenix.imagestorelib.source

import com.gardatix.phoenix.imagestorelib.model.ImageData

import io.reactivex.Single

interface ImageRepository {
  fun getImage(imageKey: String, imageHash: String?, imageData: ImageData): Single<ByteArray>
  fun removeCache(imageKey: String, imageHash: String)
}
