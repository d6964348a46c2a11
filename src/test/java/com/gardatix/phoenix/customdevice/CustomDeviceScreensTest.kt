package com.gardatix.phoenix.customdevice

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.gardatix.phoenix.BetterSwitch
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.extensions.CLICK_THRESHOLD
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.customdevice.CustomDeviceSubsystemView
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Jobs 33 and 50 from the custom-device screens, opened by the Home tab's tile against the
 * processor stand-in's Coffee Maker (device 192: power on, beverage Coffee, auto off on, status
 * "Ready"; Custom Devices API 2).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class, qualifiers = "h3000dp") // every component of the page in the window
class CustomDeviceScreensTest {

    @get:Rule
    val app = AppHarness()

    private fun value(key: String) = app.processor.state().deviceValue(COFFEE_MAKER, key)

    @Test
    fun theAlertsSendTheCommandChosen() {
        openDevicePage()
        touchButton("Descale")
        app.awaitText("Descale the coffee maker now?")
        app.click("Descale")
        app.await { value("Status").takeIf { it == "Descaling" } }
        app.await { app.texts().takeIf { "Descale the coffee maker now?" !in it } }

        afterThrottle()
        touchButton("More")
        app.click("Rinse")
        app.await { value("Status").takeIf { it == "Rinsing" } }
    }

    @Test
    fun theFullPageSetsValuesAndOpensItsSelectionAndChildPages() {
        openDevicePage()
        // A hold of a button sends its command pressed and released (API 2).
        touchButton("Brew", CLICK_THRESHOLD + 50)
        app.await { value("Status").takeIf { it == "Brewing Coffee" } }
        // A tap on a toggle's row flips what its switch shows.
        tapToggle("Power", shownOn = true)
        app.await { value("Power").takeIf { it == "false" } }
        // A command the device refuses shows the processor's reason.
        touchButton("Brew")
        app.awaitText("The device did not run the command: the coffee maker is off")

        afterThrottle()
        app.click("Beverage")
        app.click("Chocolate")
        app.await { value("Beverage").takeIf { it == "3" } }
        app.await { app.texts().takeIf { "Mocha" !in it } } // the selection list closed

        // The power toggle's "more" opens its settings page.
        afterThrottle()
        app.view<View>(R.id.customdevicetoggle_more).performClick()
        tapToggle("Auto off", shownOn = true)
        app.await { value("AutoOff").takeIf { it == "false" } }
    }

    private fun openDevicePage() {
        app.addFirstHome()
        app.await { app.shown { it is CustomDeviceSubsystemView && "Coffee Maker" in texts(it) } }.performClick()
        app.awaitText("Brewmaster 2")
        afterThrottle()
    }

    /**
     * Touches the page's button with this label for [millis] and lets go: a tap, or a hold past the
     * click threshold. A button shows its label before its state, and takes no touch until enabled.
     */
    private fun touchButton(label: String, millis: Long = 0) {
        val button = app.await { app.shown { it.id == R.id.customdevice_button_layout && label in texts(it) }?.takeIf { it.isEnabled } }
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // The button tells a tap from a hold by the wall clock: a tap lets nothing run in between.
        if (millis > 0) {
            Thread.sleep(millis)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        }
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        app.idle()
    }

    /**
     * Taps the row of the shown toggle with this label once its switch shows [shownOn] and the row
     * takes taps (a toggle shows its label before its state, off and disabled until then), with no
     * looper run in between, as the tap asks for the opposite of what the switch shows.
     */
    private fun tapToggle(label: String, shownOn: Boolean) {
        val row = app.await {
            app.shown { it.id == R.id.customdevicetoggle_layout && label in texts(it) }
                ?.takeIf { it.isClickable && it.findViewById<BetterSwitch>(R.id.customdevicetoggle_switch).isChecked == shownOn }
        }
        row.performClick()
        app.idle()
    }

    private companion object {
        const val COFFEE_MAKER = 192
    }
}
