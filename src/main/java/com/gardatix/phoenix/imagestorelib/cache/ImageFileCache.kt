/*
 * Stores and reads image bytes on disk, grouped per cache key and image hash.
 */
package com.gardatix.phoenix.imagestorelib.cache

interface ImageFileCache {
    fun saveImageToFile(cacheKey: String, imageHash: String, imageData: ByteArray)
    fun getImageFromFile(cacheKey: String, imageHash: String): ByteArray?
    fun getImageFromFolder(cacheKey: String): ByteArray?
    fun deleteImageFolders(cacheKey: String)
}
