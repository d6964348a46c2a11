/*
 * Memory-only LRU keyed by the cache key alone; the hash is ignored. Nothing reaches disk. Without
 * sizeOf, each entry counts as one.
 */
package com.gardatix.phoenix.imagestorelib.cache

import android.util.LruCache

internal class MediaMemoryCacheImpl : LruCache<String, ByteArray>(MEDIA_IMAGE_CACHE_SIZE),
    ImageMemoryCache {
    override fun get(cacheKey: String, imageHash: String?): ByteArray? {
        return get(cacheKey)
    }

    override fun set(cacheKey: String, imageHash: String, image: ByteArray) {
        put(cacheKey, image)
    }

    override fun removeAllMatchingCacheKey(cacheKey: String, imageHash: String) {
        remove(cacheKey)
    }
}
