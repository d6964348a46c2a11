package com.gardatix.phoenix.multipledisplays

import android.widget.ImageView
import android.widget.TextView
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.roommedia.screen
import com.gardatix.phoenix.roommedia.shownView
import com.gardatix.phoenix.testing.AppHarness
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 62 through the app's router against the processor stand-in, whose bedroom has two displays
 * (Bedroom TV and Bedroom Projector) fed by the cable box.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class MultipleDisplaysTest {

    @get:Rule
    val app = AppHarness()

    /** Each display shows its own source; its power button turns that display off at the processor. */
    @Test
    fun severalDisplaysInOneRoom() {
        app.addHome()
        app.await { app.processor.subscribed("IRpcMedia").takeIf { it } }
        // The cable box is put on the bedroom TV at the home.
        app.processor.execute("IRpcMediaRooms.EndpointRouteSource", JsonObject().apply {
            addProperty("endpointId", BEDROOM_TV)
            addProperty("sourceId", CABLE_BOX)
        })
        app.navigate { showMultipleDisplays(NavigationMediaId(roomId = BEDROOM), BEDROOM) }
        val screen = app.screen("MultipleDisplaysFragment").requireView()
        // The TV's row shows the change made at the home (within the screen: the tabs under it name sources too).
        for (text in listOf("Bedroom Projector", "Cable Box On")) {
            app.await { shownView(screen) { it is TextView && text in it.text.toString() } }
        }

        // The rows follow the displays' order: the TV comes first.
        app.view<ImageView>(R.id.multipledisplays_powerButton).performClick()
        app.await { Unit.takeIf { app.processor.state().endpointPower(BEDROOM_TV) == "Off" && app.processor.state().endpointSource(BEDROOM_TV) == 0 } }
        assertEquals("Off", app.processor.state().endpointPower(BEDROOM_PROJECTOR))
    }

    private companion object {
        const val BEDROOM = 3
        const val BEDROOM_TV = 13
        const val BEDROOM_PROJECTOR = 14
        const val CABLE_BOX = 2
    }
}
