package com.gardatix.phoenix.changecolormode

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.app.host.MainActivity
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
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

/** Job 73: the colour theme chosen on the colour-mode screen becomes the app's night mode. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class ChangeColorModeTest {

    private lateinit var controller: ActivityController<MainActivity>

    @After
    fun tearDown() {
        // Leaves no activity (and no AppCompat delegate) behind for the next test.
        try {
            if (::controller.isInitialized) controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            stopKoin()
        }
    }

    @Test
    fun choosingDarkSwitchesTheAppToNightMode() {
        Settings.Global.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.DEVICE_NAME, "Robolectric phone")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()

        GlobalContext.get().koin.get<RoutingActionsDispatcher<MobileRouter>>(named("Mobile router dispatcher"))
            .dispatch { showChangeColorMode() }
        shadowOf(Looper.getMainLooper()).idle()

        waitFor { findText(activity.window.decorView, "Dark") != null }
        (findText(activity.window.decorView, "Dark")!!.parent as View).performClick()

        waitFor { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    private fun findText(view: View, text: String): TextView? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
        else -> null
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
