/*
 * Lists and opens bundled assets through the injected AssetManager.
 */
package com.gardatix.audiofileservicelib.services.file

import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager

import java.io.File

class FileServiceImpl(private val assetManager: AssetManager) : FileService {

    override fun getResourceList(path: String, sort: Boolean): List<String> {
        // A null listing from AssetManager becomes an empty list.
        val files = assetManager.list(path)?.toList() ?: emptyList()
        // Sorting ignores case, so "b" and "A" come out as A, b.
        return if(sort) files.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it }) else files
    }

    /**
     * Joins basePath and filePath with the platform separator; openFd throws if the asset cannot
     * be opened.
     */
    override fun getResource(filePath: String, basePath: String): AssetFileDescriptor =
        assetManager.openFd("$basePath${File.separator}$filePath")

}
