/*
 * Caches image bytes under a key and an image hash.
 */
package com.gardatix.phoenix.imagestorelib.cache

interface ImageMemoryCache {
    operator fun set(cacheKey: String, imageHash: String, image: ByteArray)
    operator fun get(cacheKey: String, imageHash: String?): ByteArray?
    fun removeAllMatchingCacheKey(cacheKey: String, imageHash: String)
}
