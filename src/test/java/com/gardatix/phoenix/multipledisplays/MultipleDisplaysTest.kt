package com.gardatix.phoenix.multipledisplays

import android.os.Looper
import android.widget.ImageView
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.testing.AppHarness
import com.google.gson.JsonObject
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        app.navigate { showMultipleDisplays(NavigationMediaId(roomId = BEDROOM), BEDROOM) }
        app.awaitText("Bedroom Projector")
        app.awaitText("Cable Box On")

        // The rows follow the displays' order: the TV comes first.
        app.view<ImageView>(R.id.multipledisplays_powerButton).performClick()
        app.await { app.processor.state().endpointPower(BEDROOM_TV).takeIf { it == "Off" } }
        assertEquals(0, app.processor.state().endpointSource(BEDROOM_TV))
        assertEquals("Off", app.processor.state().endpointPower(BEDROOM_PROJECTOR))
    }

    private companion object {
        const val BEDROOM = 3
        const val BEDROOM_TV = 13
        const val BEDROOM_PROJECTOR = 14
        const val CABLE_BOX = 2
    }
}
