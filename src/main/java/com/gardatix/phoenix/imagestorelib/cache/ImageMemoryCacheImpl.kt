/*
 * Two-level image cache: an in-memory LRU sized in kilobytes, backed by ImageFileCacheImpl on
 * disk. set writes to both levels. get with a hash tries memory, then the disk file for that hash,
 * and copies a disk hit back into memory. get with a null hash skips memory and reads whatever
 * image the key's disk folder holds.
 */
package com.gardatix.phoenix.imagestorelib.cache

import android.util.LruCache
import timber.log.Timber
import java.util.Arrays

class ImageMemoryCacheImpl(
    private val fileCache: ImageFileCache,
    sizeInBytes: Int = defaultCacheSize
) : LruCache<String, ByteArray>(sizeInBytes), ImageMemoryCache {

    companion object {
        /**
         * One eighth of the maximum heap, in kilobytes, to match sizeOf. For example, a 256 MB
         * heap gives 268435456 / 1024 / 8 = 32768 KB.
         */
        val defaultCacheSize get() = ((Runtime.getRuntime().maxMemory().toInt()) / 1024) / 8
    }

    override operator fun set(cacheKey: String, imageHash: String, image: ByteArray) {
        put(formatImageKey(cacheKey, imageHash), image)
        fileCache.saveImageToFile(cacheKey, imageHash, image)
    }

    override fun removeAllMatchingCacheKey(cacheKey: String, imageHash: String) {
        remove(formatImageKey(cacheKey, imageHash))
        fileCache.deleteImageFolders(cacheKey)
    }

    override fun sizeOf(key: String?, value: ByteArray?): Int {
        val cacheSize = value?.size ?: 0
        // Integer division means images under 1024 bytes count as zero toward the limit.
        return cacheSize / 1024
    }

    override fun entryRemoved(
        evicted: Boolean,
        key: String?,
        oldValue: ByteArray?,
        newValue: ByteArray?
    ) {
        if (evicted) {
            Timber.w("Image $key was evicted from memory")
        }
        return super.entryRemoved(evicted, key, oldValue, newValue)
    }

    override operator fun get(cacheKey: String, imageHash: String?): ByteArray? {
        return if (imageHash == null)
            fileCache.getImageFromFolder(cacheKey)
        else getCachedImage(cacheKey, imageHash)
    }

    private fun getCachedImage(cacheKey: String, imageHash: String): ByteArray? {
        // The memory key joins key and hash, so an entry for an old hash is never returned once
        // the hash changes.
        val cacheImage = get(formatImageKey(cacheKey, imageHash)) ?: resolveMemoryCacheMiss(cacheKey, imageHash)
        cacheImage?.let { checkImageUpdate(cacheKey, imageHash, it) }
        return cacheImage
    }

    /**
     * If the disk folder holds different bytes from the image just returned, the image is saved
     * under this hash. saveImageToFile then replaces the folder's file unless a file for this hash
     * already exists.
     */
    private fun checkImageUpdate(cacheKey: String, imageHash: String, cacheImage: ByteArray) {
        val localImage = fileCache.getImageFromFolder(cacheKey)
        if (localImage != null && !Arrays.equals(cacheImage, localImage)) {
            fileCache.saveImageToFile(cacheKey, imageHash, cacheImage)
        }
    }

    /**
     * For example, key "42" and hash "ab" give "(42)_(ab)".
     */
    private fun formatImageKey(key: String, hash: String) = "($key)_($hash)"

    private fun resolveMemoryCacheMiss(cacheKey: String, imageHash: String): ByteArray? {
        Timber.w("Memory Cache Missed for $cacheKey.")

        // If we don't find anything in the memory cache, look at the file system cache
        val imageCacheFile = fileCache.getImageFromFile(cacheKey, imageHash)
        // set also calls saveImageToFile, which returns early because the file for this hash
        // already exists.
        imageCacheFile?.let {
            set(cacheKey, imageHash, imageCacheFile)
        }

        return imageCacheFile
    }
}
