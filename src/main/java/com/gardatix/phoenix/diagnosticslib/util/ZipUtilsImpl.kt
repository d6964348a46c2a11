/*
 * Copies each file listed directly in the input folder into a new zip at the output path, one
 * entry per file under its bare name. Opening the output throws FileNotFoundException to the
 * caller, but later IO errors are only logged.
 */
package com.gardatix.phoenix.diagnosticslib.util

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import timber.log.Timber

class ZipUtilsImpl : ZipUtils {
    @Throws(FileNotFoundException::class)
    override fun createZip(inputFolderPath: String, outputFolderPath: String) {
        val fileOutputStream = FileOutputStream(outputFolderPath)
        val zipOutputStream = ZipOutputStream(fileOutputStream)

        // listFiles returns null when the path is not a readable directory, so the let below is
        // skipped and the archive has no entries.
        val sourceFileEntries = File(inputFolderPath).listFiles()
        try {
            var length: Int

            sourceFileEntries?.let { pastFiles ->
                pastFiles.forEach {
                    val buffer = ByteArray(1024 * 8)
                    val fileInputStream = FileInputStream(it)
                    val zipEntry = ZipEntry(it.name)
                    zipOutputStream.putNextEntry(zipEntry)

                    length = fileInputStream.read(buffer)
                    // read returns -1 at end of stream, which ends the copy, and each pass writes
                    // only the bytes just read.
                    while (length > 0) {
                        zipOutputStream.write(buffer, 0, length)
                        length = fileInputStream.read(buffer)
                    }

                    zipOutputStream.closeEntry()
                    fileInputStream.close()
                }
            }
            zipOutputStream.close()
        } catch (e: IOException) {
            Timber.w(e)
        } finally {
            try {
                zipOutputStream.close()
            } catch (e: IOException) {
                Timber.w(e)
            }
        }
    }
}
