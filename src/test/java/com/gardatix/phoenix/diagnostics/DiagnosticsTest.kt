package com.gardatix.phoenix.diagnostics

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.app.host.MainActivity
import com.gardatix.phoenix.diagnosticslib.usecase.QueryIsLoggingEnabled
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 74: turn diagnostics logging on, then share the log archive. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class DiagnosticsTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun loggingTurnedOnAndTheArchiveIsShared() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Global.putString(app.contentResolver, Settings.Global.DEVICE_NAME, "Robolectric phone")
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val koin = GlobalContext.get().koin

        koin.get<RoutingActionsDispatcher<MobileRouter>>(named("Mobile router dispatcher")).dispatch { showDiagnostics() }
        waitFor { findText(activity.window.decorView, "Submit diagnostics") != null }
        activity.findViewById<View>(com.gardatix.phoenix.diagnostics.R.id.diagnostics_enableSubmissionView).performClick()

        waitFor { koin.get<QueryIsLoggingEnabled>()().blockingFirst() }
        assertTrue(koin.get<QueryIsLoggingEnabled>()().blockingFirst())

        // Submit, then confirm in the popup: the archive goes to the share sheet.
        findText(activity.window.decorView, "Submit diagnostics")!!.performClick()
        waitFor { findTexts(activity.window.decorView, "Submit diagnostics").size > 1 }
        findTexts(activity.window.decorView, "Submit diagnostics").last().performClick()
        var started: Intent? = null
        waitFor { started = shadowOf(activity).nextStartedActivity; started != null }
        assertEquals(Intent.ACTION_CHOOSER, started!!.action)
        assertEquals("application/zip", started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
    }

    private fun findText(view: View, text: String): TextView? = findTexts(view, text).firstOrNull()

    private fun findTexts(view: View, text: String): List<TextView> = when (view) {
        is TextView -> if (view.isShown && view.text.toString() == text) listOf(view) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { findTexts(view.getChildAt(it), text) }
        else -> emptyList()
    }

    /** Background work posts its results to the main looper: run it until [done] or 5 s. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
