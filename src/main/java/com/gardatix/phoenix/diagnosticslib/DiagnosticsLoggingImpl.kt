/*
 * Writes Timber log output to daily text files in a folder on external storage.
 * DiagnosticsLoggingImpl plants and uproots a single DiagnosticsLoggingTree, calling init before
 * planting and destroy before uprooting. The tree opens a file in init, and each accepted log call
 * queues a buffered write on the low-priority scheduler. When a file passes its line limit, the
 * tree starts a new indexed file and prunes the oldest one.
 */
package com.gardatix.phoenix.diagnosticslib

import android.os.Environment
import android.util.Log
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableCompletableObserver
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import timber.log.Timber

val logsDirPath = "${Environment.getExternalStorageDirectory().absolutePath}/Gardatix/"
val logsZipPath = "${Environment.getExternalStorageDirectory().absolutePath}/Gardatix.zip"
private const val fileExtension = ".txt"
private const val fileNameFormat = "yyyyMMdd-"
private const val dateFormat = "yyyyMMdd"
private const val timestampFormat = "yyyy-MM-dd HH:mm:ss.SSS"
private const val messageFormat = "%s %s/%s %s\n"
/**
 * A file rolls over once lineCount exceeds this value, so the 4001st line written to a file
 * triggers the switch.
 */
private const val maxLines = 4000
private const val maxFiles = 7

class DiagnosticsLoggingImpl(lowPriorityScheduler: Scheduler) :
    DiagnosticsLogging {

    private val diagnosticsLoggingTree = DiagnosticsLoggingTree(Log.VERBOSE, lowPriorityScheduler)

    override fun addLogger() {
        // The forest check keeps init from running twice and opening a second writer; init must
        // run before plant because log dereferences compositeDisposable.
        if (!Timber.forest().contains(diagnosticsLoggingTree)) {
            diagnosticsLoggingTree.init()
            Timber.plant(diagnosticsLoggingTree)
        }
    }

    override fun removeLogger() {
        if (Timber.forest().contains(diagnosticsLoggingTree)) {
            // Clears queued writes and closes the writer, then detaches the tree from Timber.
            diagnosticsLoggingTree.destroy()
            Timber.uproot(diagnosticsLoggingTree)
        }
    }

    override fun flushBuffer() {
        // The planting check matters because after removeLogger the writer is closed but still
        // referenced, and flushing a closed BufferedWriter throws.
        if (Timber.forest().contains(diagnosticsLoggingTree)) {
            diagnosticsLoggingTree.flushBuffer()
        }
    }

}

class DiagnosticsLoggingTree(
    private val minPriorityLevel: Int,
    private val lowPriorityScheduler: Scheduler
) : Timber.DebugTree() {

    private val folder = File(logsDirPath)
    private var lineCount = 0
    private lateinit var file: File
    private var bufferedWriter: BufferedWriter? = null
    private var compositeDisposable: CompositeDisposable? = null

    fun init() {
        compositeDisposable = CompositeDisposable()
        file = getInitialFile()
        bufferedWriter = BufferedWriter(FileWriter(file, true))
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority < minPriorityLevel) {
            return
        }
        // Each write gets its own observer, which is tracked so destroy can dispose writes still
        // queued, and is removed again once it finishes or fails.
        val observer = object : DisposableCompletableObserver() {
            override fun onComplete() {
                compositeDisposable?.delete(this)
            }

            override fun onError(e: Throwable) {
                compositeDisposable?.delete(this)
                Log.w("DiagnosticsLoggingTree", "Failed to write log to file", e)
            }
        }
        compositeDisposable!!.add(observer)
        // The write runs on the low-priority scheduler, so the calling thread only queues it.
        Completable.fromAction { logInternal(priority, tag, message, t) }
            .subscribeOn(lowPriorityScheduler)
            .subscribe(observer)
    }

    override fun createStackElementTag(element: StackTraceElement): String? {
        // Produces tags like (Main.kt:42)#onCreate in place of the default class-name tag.
        return "(${element.fileName}:${element.lineNumber})#${element.methodName}"
    }

    fun destroy() {
        // Clears first so that queued writes not yet started are disposed before the writer they
        // use is closed.
        compositeDisposable?.clear()
        bufferedWriter?.close()
    }

    fun flushBuffer() {
        bufferedWriter?.flush()
    }

    private fun logInternal(priority: Int, tag: String?, message: String, t: Throwable?) {
        try {
            val timestamp =
                SimpleDateFormat(
                    timestampFormat,
                    Locale.US
                ).format(System.currentTimeMillis())
            bufferedWriter!!.append(
                String.format(
                    Locale.US,
                    messageFormat,
                    timestamp,
                    getPrefixForPriority(priority),
                    tag,
                    message
                )
            )
            lineCount++
            if (lineCount > maxLines) {
                bufferedWriter!!.close()
                createNewFile()
                deleteOldestFileIfNeeded()
            }
        } catch (e: IOException) {
            // Reported through android.util.Log rather than Timber, so the failure is not fed back
            // into this tree.
            Log.w(
                "DiagnosticsLoggingTree",
                "writing message $message to ${getPrefixForPriority(priority)} failed",
                e
            )
        }
    }

    // File names look like "yyyyMMdd-<index>.txt"; continue with the next index.
    private fun createNewFile() {
        // For yyyyMMdd-3.txt the part after the dash parses to 3, so the next file gets index 4
        // under the current date, which may differ from the old file's date.
        val lastIndex = file.name.split("-")[1].replace(fileExtension, "").toInt()
        file = File(folder, createTimeWithIndex(lastIndex + 1))
        bufferedWriter = BufferedWriter(FileWriter(file, true))
        lineCount = 0
    }

    private fun deleteOldestFileIfNeeded() {
        val files = folder.listFiles()
        // Sorting newest first makes last() the least recently modified file, and only that one
        // file is removed per call.
        if (files.size > maxFiles) {
            files
                .sortedByDescending { it.lastModified() }
                .last()
                .delete()
        }
    }

    // Reuses the most recent file if it was started today, otherwise starts a new one.
    private fun getInitialFile(): File {
        if (!folder.exists()) {
            folder.mkdir()
        }
        val files = folder.listFiles()
        if (files.isNotEmpty()) {
            val latestFile = files
                .sortedByDescending { it.lastModified() }
                .first()
            val fileDate = latestFile.name.split("-")[0]
            val currentDate = getCurrentDate()
            if (fileDate == currentDate) {
                // Counting the existing lines lets the line limit include what was written before
                // this session.
                lineCount = latestFile.readLines().size
                return latestFile
            } else {
                // An older latest file means a new day, so the folder is pruned before index 0 is
                // started.
                deleteOldestFileIfNeeded()
            }
        }
        return File(folder, createTimeWithIndex(0))
    }

    private fun getCurrentDate(): String {
        val simpleDateFormat = SimpleDateFormat(dateFormat, Locale.US)
        return simpleDateFormat.format(System.currentTimeMillis())
    }

    private fun createTimeWithIndex(index: Int): String {
        val simpleDateFormat = SimpleDateFormat(fileNameFormat, Locale.US)
        return "${simpleDateFormat.format(System.currentTimeMillis())}$index$fileExtension"
    }

    @Suppress("MagicNumber")
    private fun getPrefixForPriority(priority: Int): String {
        return when (priority) {
            Log.VERBOSE -> "V"
            Log.DEBUG -> "D"
            Log.INFO -> "I"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            Log.ASSERT -> "A"
            else -> ""
        }
    }

}
