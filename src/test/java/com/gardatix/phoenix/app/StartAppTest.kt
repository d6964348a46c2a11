package com.gardatix.phoenix.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.gardatix.phoenix.AnimatedEditText
import com.gardatix.phoenix.NonSwipeableViewPager
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.testing.AppHarness
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (see README): starts the processor stand-in on 127.0.0.1, then the real
 * Application and MainActivity of a new install, which shows the splash and the terms screen. It accepts the
 * terms, adds a home on the add-home screen (landing → "Add home manually"), picks it in the home
 * switcher that then shows and ends on the Home tab, printing the texts on the screen and saving a
 * screenshot at each step.
 * System properties: start.home (HOST[:PORT] of the home to add, default: the stand-in),
 * start.password (its password, default: the stand-in's), start.screenshot (PNG path of the last
 * screen; the earlier ones get -splash / -terms / -landing / -addhome / -homeswitcher before .png).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {

    @get:Rule
    val app = AppHarness(System.getProperty("start.password", "secret"), coldStart = true)

    private val screenshot = System.getProperty("start.screenshot", "target/screenshots/start.png")

    @Test
    fun newInstallGoesFromTheTermsToTheHomeTab() {
        val home = System.getProperty("start.home") ?: "127.0.0.1:${app.tlsPort}"
        println("Home to add: $home")

        // A new install opens on the splash, which gives way to the terms of use.
        app.awaitText("Connecting your home")
        show("splash")
        app.awaitText("Agree and continue")
        show("terms")
        app.tap(app.view<CheckBox>(R.id.termsofuse_checkbox))
        app.click("Agree and continue")

        // No home yet: the landing screen.
        app.awaitText("Add home manually")
        show("landing")
        app.click("Add home manually")
        app.await { app.activity.supportFragmentManager.findFragmentByTag("MobileClaimHomeFragment")?.takeIf { it.isResumed } }
        // The router opens one screen per half second; a user takes longer to fill in the form.
        afterThrottle()

        // The add-home screen, filled in as a user does.
        val host = home.substringBefore(':')
        val port = home.substringAfter(':', "")
        app.view<AnimatedEditText>(R.id.mobileclaimhome_friendlyNameOrLocation).setText("My Home")
        app.view<AnimatedEditText>(R.id.mobileclaimhome_localIpAddressOrHostName).setText(host)
        app.view<AnimatedEditText>(R.id.mobileclaimhome_password).setText(app.password)
        if (port.isNotEmpty()) app.view<AnimatedEditText>(R.id.mobileclaimhome_localPort).setText(port)
        show("addhome")
        app.click(app.activity.getString(R.string.claimhome_connect))

        // Connected: the onboarding screens close and the home switcher shows the new home over
        // the tabs; tapping the home opens its Home tab.
        val activeHome = app.latest(app.koin.get<QueryActiveHome>()())
        app.await(60) { activeHome()?.takeIf { it.friendlyNameOrLocation == "My Home" } }
        val fragments = app.activity.supportFragmentManager
        app.await { fragments.findFragmentByTag("HomeSwitcherFragment")?.takeIf { it.isResumed } }
        assertNull(fragments.findFragmentByTag("LandingScreenFragment"))
        show("homeswitcher")
        app.tapHomeCard()
        val content = app.activity.findViewById<ViewGroup>(R.id.main_container)
        app.await { content.takeIf { (0 until it.childCount).none { i -> it.getChildAt(i).isShown } } }
        // The Home tab's content: the home's name and, for the stand-in, its subsystem tiles and
        // its whole-house quick action.
        app.awaitText("My Home")
        if (System.getProperty("start.home") == null) {
            app.await { app.texts().takeIf { it.containsAll(listOf("Home Security", "House Access", "Climate", "Good Night")) } }
        }
        show(null)

        assertEquals(0, app.activity.findViewById<NonSwipeableViewPager>(R.id.main_viewPager).currentItem)
        assertEquals(listOf("Home", "Rooms", "More"), app.texts().filter { it in listOf("Home", "Rooms", "More") })
    }

    private fun afterThrottle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /** Prints the texts on the screen and saves a screenshot (step null: the final one). */
    private fun show(step: String?) {
        println("Texts on the screen${step?.let { " ($it)" } ?: ""}: ${app.texts()}")
        val path = step?.let { screenshot.removeSuffix(".png") + "-$it.png" } ?: screenshot
        val root = app.activity.window.decorView
        val width = 480
        val height = 800
        root.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The window lays itself out again at its own size, where the next taps go.
        root.requestLayout()
        val file = File(path)
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
