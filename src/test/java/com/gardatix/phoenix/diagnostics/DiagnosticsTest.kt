package com.gardatix.phoenix.diagnostics

import android.Manifest
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.app.host.MainActivity
import com.gardatix.phoenix.diagnosticslib.usecase.QueryIsLoggingEnabled
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 74: diagnostics logging is turned on from the diagnostics screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class DiagnosticsTest {

    private lateinit var controller: ActivityController<MainActivity>

    @After
    fun tearDown() {
        // Leaves no activity (and no AppCompat delegate) behind for the next test.
        try {
            if (::controller.isInitialized) controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            stopKoin()
        }
    }

    @Test
    fun loggingIsTurnedOnFromTheDiagnosticsScreen() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Global.putString(app.contentResolver, Settings.Global.DEVICE_NAME, "Robolectric phone")
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        val koin = GlobalContext.get().koin

        koin.get<RoutingActionsDispatcher<MobileRouter>>(named("Mobile router dispatcher")).dispatch { showDiagnostics() }
        waitFor { activity.findViewById<View>(com.gardatix.phoenix.diagnostics.R.id.diagnostics_enableSubmissionView) != null }
        activity.findViewById<View>(com.gardatix.phoenix.diagnostics.R.id.diagnostics_enableSubmissionView).performClick()

        waitFor { koin.get<QueryIsLoggingEnabled>()().blockingFirst() }
        assertTrue(koin.get<QueryIsLoggingEnabled>()().blockingFirst())
    }

    /** Background work posts its results to the main looper: run it (and its clock) until [done] or 30 s. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }
}
