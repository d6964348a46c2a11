/*
 * Keeps at most one image file per cache key, in a folder under the app cache directory named from
 * the key, with the file named by the image hash. Saving a new hash wipes the folder first, which
 * is why the folder can be read without knowing the hash.
 */
package com.gardatix.phoenix.imagestorelib.cache

import android.content.Context
import timber.log.Timber

class ImageFileCacheImpl(private val context: Context) : ImageFileCache {

    /**
     * For example, key "42" maps to the folder "PyngImageId_42".
     */
    private val IMAGES_DIR = "PyngImageId_%s"

    override fun saveImageToFile(cacheKey: String, imageHash: String, imageData: ByteArray) {
        val imageCacheFolder = context.cacheDir.resolve(String.format(IMAGES_DIR, cacheKey))

        try {
            // A file with this hash already on disk means the same image is stored, so nothing is
            // written; otherwise the folder is cleared so that the old hash's file does not stay
            // beside the new one.
            if (imageCacheFolder.resolve(imageHash).isFile) {
                return
            } else {
                imageCacheFolder.deleteRecursively()
                imageCacheFolder.mkdirs()
            }

            val ImageFile = imageCacheFolder.resolve(imageHash)
            ImageFile.createNewFile()
            ImageFile.writeBytes(imageData)
        } catch (e: Exception) {
            Timber.e(e, "Saving Image to file failed for $cacheKey. Clearing out partial image")
            imageCacheFolder.deleteRecursively()
        }
    }

    /**
     * Returns null when no file exists for this exact key and hash.
     */
    override fun getImageFromFile(cacheKey: String, imageHash: String): ByteArray? {
        val imageCacheFile =
            context.cacheDir.resolve(String.format(IMAGES_DIR, cacheKey)).resolve(imageHash)

        var imageDataByteArray: ByteArray? = null

        if (imageCacheFile.exists()) {
            imageDataByteArray = imageCacheFile.readBytes()
        } else {
            Timber.w("File Cache Missed for $cacheKey.")
        }
        return imageDataByteArray
    }

    /**
     * Reads whichever file comes first in the key's folder, ignoring the hash; since saves clear
     * the folder, that file is normally the latest saved image. Returns null if the folder is
     * missing or empty.
     */
    override fun getImageFromFolder(cacheKey: String): ByteArray? {
        val imageCacheFile =
            context.cacheDir.resolve(String.format(IMAGES_DIR, cacheKey)).listFiles()?.firstOrNull()

        var imageDataByteArray: ByteArray? = null

        if (imageCacheFile != null && imageCacheFile.exists()) {
            imageDataByteArray = imageCacheFile.readBytes()
        } else {
            Timber.w("File Cache Missed for $cacheKey. Local image was requested.")
        }
        return imageDataByteArray
    }

    override fun deleteImageFolders(cacheKey: String) {
        val filesToDelete = String.format(IMAGES_DIR, cacheKey)
        // Removes every folder in the cache directory whose name starts with the formatted folder
        // name for this key.
        context.cacheDir.listFiles()?.filter {
            it.name.startsWith(filesToDelete)
        }?.forEach {
            it.deleteRecursively()
        }
    }
}
