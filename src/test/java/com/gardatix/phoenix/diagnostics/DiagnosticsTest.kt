package com.gardatix.phoenix.diagnostics

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.diagnosticslib.DiagnosticsLoggingTree
import com.gardatix.phoenix.diagnosticslib.logsZipPath
import com.gardatix.phoenix.testing.AppHarness
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import timber.log.Timber

/** From the More tab: logging is turned on (the storage permission granted) and the log archive is shared. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class DiagnosticsTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun loggingIsTurnedOnAndTheLogArchiveIsShared() {
        // Robolectric keeps statics for the whole run: logsZipPath holds the storage folder of the first
        // test that started the app, and FileProvider the roots it first read. Both get the same folder.
        ShadowEnvironment.setExternalStorageDirectory(File(logsZipPath).parentFile!!.apply { mkdirs() }.toPath())
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        app.addHome()
        app.click("More")
        app.click("Diagnostics")
        app.click(app.awaitText("Diagnostics logging"))

        // The system asks for the storage permission; the user allows it.
        val request = app.await { shadowOf(app.activity).lastRequestedPermission }
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions.single())
        shadowOf(app.activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The app waits for the answer on a background thread: it is given until the app has taken it.
        app.await {
            app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            app.texts().firstOrNull { it == "Submit diagnostics" }
        }
        // Logging is on once the app's file logger is planted (it opens its log file).
        app.await { Timber.forest().firstOrNull { it is DiagnosticsLoggingTree } }
        app.click("Submit diagnostics")
        app.awaitText("Diagnostic logs of this app")
        app.click("Submit diagnostics")

        // The share sheet is started (after the permission request, an activity of its own).
        val chooser = app.await { shadowOf(app.activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("application/zip", share.type)
        @Suppress("DEPRECATION")
        val archive = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.gardatix.phoenix.provider", archive.authority)
        // The shared archive is the log archive: it holds the log file the app opened once logging was on.
        val logs = ZipFile(File(logsZipPath)).use { zip -> zip.entries().toList().map { it.name } }
        assertTrue(logs.toString(), logs.any { it.endsWith(".txt") })
    }

    @Test
    fun aFailedLogWriteIsNotLoggedBackThroughTheLogger() {
        ShadowEnvironment.setExternalStorageDirectory(File(logsZipPath).parentFile!!.apply { mkdirs() }.toPath())
        val tree = DiagnosticsLoggingTree(Log.VERBOSE, Schedulers.single())
        val failures = AtomicInteger()
        val watcher = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (message.startsWith("writing message")) failures.incrementAndGet()
            }
        }
        tree.init()
        Timber.plant(tree, watcher)
        try {
            // The log file can no longer be written (its writer is closed) while logging is on.
            tree.destroy()
            Timber.i("a message")
            Thread.sleep(1000)
            // The failure is not logged through Timber, which would reach this tree again and
            // start another failing write, endlessly.
            assertEquals(0, failures.get())
        } finally {
            Timber.uproot(tree)
            Timber.uproot(watcher)
        }
    }
}
