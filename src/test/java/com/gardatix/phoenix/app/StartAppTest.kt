package com.gardatix.phoenix.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gardatix.phoenix.app.host.MainActivity
import com.gardatix.stubs.processor.ProcessorStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (see README): starts the processor stand-in on 127.0.0.1, then the real
 * Application and MainActivity, prints the texts on the screen and saves a screenshot.
 * System properties: start.home (address of a home to add, default: the stand-in),
 * start.password (its password, default empty), start.screenshot (PNG path).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {

    private lateinit var controller: ActivityController<MainActivity>

    private val password = System.getProperty("start.password", "")
    private val processor = ProcessorStandIn(0, password).discoveryPort(0)
    private lateinit var homeAddress: String

    @Before
    fun startProcessor() {
        // A phone has a device name; the app sends it to the processor as part of its device info.
        Settings.Global.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.DEVICE_NAME, "Robolectric phone")
        val ports = processor.start()
        homeAddress = System.getProperty("start.home") ?: "127.0.0.1:${ports.tls}"
    }

    @After
    fun stop() {
        // Leaves no activity (and no AppCompat delegate) behind for the next test.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        processor.stop()
        stopKoin()
    }

    @Test
    fun appStartsAndShowsItsFirstScreen() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()

        val root = activity.window.decorView
        val texts = visibleTexts(root)
        println("Home to add: $homeAddress")
        println("Texts on the screen: $texts")
        saveScreenshot(root, System.getProperty("start.screenshot", "target/screenshots/start.png"))

        // The bottom navigation holds the three tabs of the main screen, Home selected.
        val tabs = listOf("Home", "Rooms", "More")
        assertEquals(tabs, texts.filter { it in tabs })
        assertTrue(activity.findViewById<View>(R.id.main_viewPager).isShown)
    }

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun saveScreenshot(root: View, path: String) {
        val width = 480
        val height = 800
        root.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(path)
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
