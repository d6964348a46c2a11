package com.gardatix.phoenix.customdevice

import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Jobs 33 and 50 from the custom-device screens, opened through the app's router against the
 * processor stand-in's Coffee Maker (device 192, power on, status "Ready").
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class CustomDeviceScreensTest {

    @get:Rule
    val app = AppHarness()

    private fun value(key: String) = app.processor.state().deviceValue(COFFEE_MAKER, key)

    @Test
    fun theDescaleConfirmationSendsItsCommand() {
        app.addHome()
        app.navigate { showCustomDeviceConfirmationPopup(COFFEE_MAKER, "Room tile layout", -1, false, -1, arrayOf(), "descaleConfirm") }
        app.awaitText("Descale the coffee maker now?")

        app.click("Descale")
        app.await { value("Status").takeIf { it == "Descaling" } }
    }

    @Test
    fun theFullPageTogglesThePowerAndOpensItsSettingsPage() {
        app.addHome()
        app.navigate { showCustomDeviceMainPage(COFFEE_MAKER, "main") }
        app.awaitText("Brewmaster 2")

        app.click("Power")
        app.await { value("Power").takeIf { it == "false" } }

        app.click("Settings")
        app.awaitText("Auto off")
    }

    private companion object {
        const val COFFEE_MAKER = 192
    }
}
