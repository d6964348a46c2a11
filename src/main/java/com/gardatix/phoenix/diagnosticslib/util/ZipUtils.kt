/*
 * Declares the operation that packs a folder's files into a zip archive.
 */
package com.gardatix.phoenix.diagnosticslib.util

import java.io.FileNotFoundException

interface ZipUtils {
    @Throws(FileNotFoundException::class)
    fun createZip(
        inputFolderPath: String,
        outputFolderPath: String
    )
}
