package com.gardatix.phoenix.mobilehome

import android.widget.ImageView
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The Home tab, which the app shows once the processor stand-in's home is added
 * and its card in the home switcher tapped:
 * its security systems, doors (House Access), thermostats and cameras become tiles; "Good Night"
 * (171) is its whole-house quick action.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class HomeTabTest {

    @get:Rule
    val app = AppHarness()

    @Before
    fun openHomeTab() {
        app.addHome()
        app.awaitText("Stand-in Home")
    }

    @Test
    fun homeOverviewShowsTheSubsystemTilesWarningsAndPicture() {
        val tiles = listOf("Home Security", "Guest House Security", "House Access", "Climate", "Cameras")
        app.await { app.texts().takeIf { it.containsAll(tiles) } }
        assertTrue(app.view<ImageView>(R.id.home_image).isShown)

        // A door loses its connection at the home: the overview warns. The processor pushes the
        // change once the app has registered for the door events.
        app.await { app.processor.subscribed("IRpcDoors").takeIf { it } }
        app.processor.doorDeviceState(131, "Offline")
        app.awaitText("Device offline")
        app.processor.doorDeviceState(131, "Online")
        app.await { app.texts().takeIf { "Device offline" !in it } }
    }

    @Test
    fun wholeHouseQuickActionRunsOnTheProcessor() {
        app.click("Good Night")
        app.await { app.processor.state().quickActionsRun().takeIf { 171 in it } }
    }
}
