package com.gardatix.phoenix.multipledisplays

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.roommedia.closed
import com.gardatix.phoenix.roommedia.openRoomTile
import com.gardatix.phoenix.roommedia.screen
import com.gardatix.phoenix.roommedia.shownView
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The multiple displays screen from the Rooms tab against the processor stand-in, whose bedroom has two displays
 * (Bedroom TV and Bedroom Projector) fed by the cable box, and the audio-video scene "Movie Night".
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class MultipleDisplaysTest {

    @get:Rule
    val app = AppHarness()

    /**
     * The room's Video tile opens its displays; a display with no source opens its source selection,
     * where the cable box goes on it; the scene puts it on both; a power button turns its display off.
     */
    @Test
    fun severalDisplaysInOneRoom() {
        app.addHome()
        app.openRoomTile("Bedroom", "Video")
        val screen = app.screen("MultipleDisplaysFragment").requireView()
        app.awaitText("Movie Night")

        tapRow(screen, "Bedroom TV")
        app.clickWithin(app.screen("SourceSelection").requireView(), "Cable Box")
        app.await { Unit.takeIf { state.endpointSource(BEDROOM_TV) == CABLE_BOX && state.endpointPower(BEDROOM_TV) == "On" } }
        // The TV's row shows the change (within the screen: the tabs under it name sources too).
        app.await { shownView(screen) { it is TextView && "Cable Box On" in it.text.toString() } }
        assertEquals("Off", state.endpointPower(BEDROOM_PROJECTOR))
        // The source opened the room's media over the displays: once it shows its tabs (the back
        // key goes through them), the back key returns to the displays.
        val tabs = app.screen("RoomMediaFragment").requireView().findViewById<View>(R.id.roommedia_bottomNavigation)
        app.await { shownView(tabs) { it is TextView && it.text.isNotEmpty() } }
        app.activity.onBackPressed()
        app.closed("RoomMediaFragment")

        app.clickWithin(screen, "Movie Night")
        app.await { Unit.takeIf { state.sceneState(MOVIE_NIGHT) == "Active" && state.endpointSource(BEDROOM_PROJECTOR) == CABLE_BOX } }

        // The rows follow the displays' order: the TV comes first.
        app.tap(app.view<ImageView>(R.id.multipledisplays_powerButton))
        app.await { Unit.takeIf { state.endpointPower(BEDROOM_TV) == "Off" && state.endpointSource(BEDROOM_TV) == 0 } }
        assertEquals("On", state.endpointPower(BEDROOM_PROJECTOR))
    }

    /** The power button of a display that is off with no source opens its source selection and leaves it off. */
    @Test
    fun powerButtonOfAnOffDisplayWithNoSourceOpensItsSourceSelection() {
        app.addHome()
        app.openRoomTile("Bedroom", "Video")
        app.screen("MultipleDisplaysFragment")
        app.awaitText("Movie Night")
        app.tap(app.view<ImageView>(R.id.multipledisplays_powerButton))
        app.screen("SourceSelection")
        assertEquals("Off", state.endpointPower(BEDROOM_TV))
    }

    private val state get() = app.processor.state()

    /** Taps the display row whose name shows [name]. */
    private fun tapRow(screen: View, name: String) {
        var row = app.await { shownView(screen) { it is TextView && name in it.text.toString() } }
        while (!row.isClickable && row.parent is View) row = row.parent as View
        app.tap(row)
    }

    private companion object {
        const val BEDROOM_TV = 13
        const val BEDROOM_PROJECTOR = 14
        const val CABLE_BOX = 2
        const val MOVIE_NIGHT = 341
    }
}
