package com.gardatix.phoenix.customdevice

import android.view.View
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.customdeviceslib.ui.CustomDeviceTileView
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.customdevice.CustomDeviceSubsystemView
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The custom-device tiles of the Home tab and of a room of the Rooms tab, by taps,
 * against the processor stand-in's Coffee Maker (its page "main" has the subtitle "Brewmaster 2")
 * and Fireplace (device 191 in the Living Room: power off, shown as the tile's status; action
 * "command:TogglePower", page "show:main" with the button "On/Off").
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class CustomDeviceTileTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun theHomeTabTileOpensTheDevicePage() {
        app.addHome()
        app.tap(app.await { tile<CustomDeviceSubsystemView>("Coffee Maker") })
        app.awaitText("Brewmaster 2")
    }

    @Test
    fun theRoomTileTogglesThePowerAndOpensTheDevicePage() {
        app.addHome()
        // The processor pushes the new power to the app once the app has registered for the device events.
        app.await { app.processor.subscribed("IRpcCustomDevices").takeIf { it } }
        app.click("Rooms")
        app.click("Living Room")
        app.tap(app.await { tile<CustomDeviceTileView>("Fireplace")?.takeIf { "false" in texts(it) } })
        app.await { app.processor.state().deviceValue(FIREPLACE, "Power").takeIf { it == "true" } }
        app.await { tile<CustomDeviceTileView>("Fireplace")?.takeIf { "true" in texts(it) } }

        afterThrottle()
        app.tap(tile<CustomDeviceTileView>("Fireplace")!!.findViewById<View>(R.id.customdevicetile_dots))
        app.awaitText("On/Off")
    }

    /** The shown tile of this kind of the custom device with this name. */
    private inline fun <reified T : View> tile(name: String): T? = app.shown { it is T && name in texts(it) } as T?

    private companion object {
        const val FIREPLACE = 191
    }
}
