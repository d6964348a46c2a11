package com.gardatix.phoenix.customdevice

import android.view.View
import com.gardatix.phoenix.BetterSwitch
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Jobs 33 and 50 from the custom-device screens, opened through the app's router against the
 * processor stand-in's Coffee Maker (device 192: power on, beverage Coffee, auto off on, status
 * "Ready").
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class CustomDeviceScreensTest {

    @get:Rule
    val app = AppHarness()

    private fun value(key: String) = app.processor.state().deviceValue(COFFEE_MAKER, key)

    @Test
    fun theAlertsSendTheCommandChosen() {
        app.addFirstHome()
        app.navigate { showCustomDeviceConfirmationPopup(COFFEE_MAKER, "Room tile layout", -1, false, -1, arrayOf(), "descaleConfirm") }
        app.awaitText("Descale the coffee maker now?")
        app.click("Descale")
        app.await { value("Status").takeIf { it == "Descaling" } }
        app.await { app.texts().takeIf { "Descale the coffee maker now?" !in it } }

        app.navigate { showCustomDeviceActionSelectorPopup(COFFEE_MAKER, "Room tile layout", -1, false, -1, arrayOf(), "moreActions") }
        app.click("Rinse")
        app.await { value("Status").takeIf { it == "Rinsing" } }
    }

    @Test
    fun theFullPageSetsValuesAndOpensItsSelectionAndChildPages() {
        app.addFirstHome()
        app.navigate { showCustomDeviceMainPage(COFFEE_MAKER, "main") }
        app.awaitText("Brewmaster 2")
        // A tap on a toggle's row flips what its switch shows.
        tapToggle("Power", shownOn = true)
        app.await { value("Power").takeIf { it == "false" } }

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
