/*
 * Interface for listing the entries of an asset directory and opening an asset file as a
 * descriptor.
 */
package com.gardatix.audiofileservicelib.services.file

import android.content.res.AssetFileDescriptor

interface FileService {

    fun getResourceList(path: String, sort: Boolean = true): List<String>
    fun getResource(filePath: String, basePath: String): AssetFileDescriptor


}
