package com.gardatix.phoenix.remotes

import android.view.View
import android.widget.TextView
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.remotes.ui.RemoteButton
import com.gardatix.phoenix.roommedia.openRoomMedia
import com.gardatix.phoenix.roommedia.shownView
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Against the processor stand-in: on the room media screen of the living room's video
 * source (the cable box), opened as the room's media tile opens it, the remote page shows the cable
 * box's buttons and a press sends the command to the source.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class RemotesTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun remoteControlAVideoSource() {
        app.openRoomMedia(LIVING_ROOM, CABLE_BOX, MediaType.VIDEO)
        // The media screen's own pages (their names may stand elsewhere too).
        val pages = app.view<View>(R.id.roommedia_bottomNavigation)
        app.clickWithin(pages, "Remote")
        app.awaitText("Guide")
        press(app.awaitText("CH +"))
        app.await { app.processor.state().sourceChannel(CABLE_BOX).takeIf { it == "6" } }
        // The cable box has no number keys: its keypad page says so.
        app.clickWithin(pages, "Keypad")
        app.awaitText("No keypad for this source")
    }

    /** Taps the remote button that shows [text]: its touch listener sends the command. */
    private fun press(text: String) {
        var button: View = app.await { shownView(app.activity.window.decorView) { it is TextView && it.text.toString() == text } }
        while (button !is RemoteButton) button = button.parent as View
        app.tap(button)
    }

    private companion object {
        const val LIVING_ROOM = 1
        const val CABLE_BOX = 2
    }
}
