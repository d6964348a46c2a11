/*
 * Drives the kitchen's media screen through the harness and checks each tap against the Music
 * Server's state at the processor. The screen is opened and its first track awaited; shuffle,
 * repeat and favourite are then tapped in turn, each confirmed at the processor before the next.
 */
package com.gardatix.phoenix.mediaplayer

import android.view.View
import android.widget.TextView
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.roommedia.openRoomMedia
import com.gardatix.phoenix.roommedia.shownView
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The player page of the kitchen's room media screen (Music Server, a media player, at
 * Media API 6) turns shuffle and repeat on and adds what plays to the favourites at the processor stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class MediaPlayerTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun controlWhatIsPlaying() {
        app.processor.mediaApiVersion(6)
        val screen = app.openRoomMedia(KITCHEN, MUSIC_SERVER, MediaType.AUDIO).requireView()
        // Waiting for the title means the page has loaded the source's state before any control is
        // tapped.
        app.await { shownView(screen) { it.id == R.id.mediaplayer_line2 && (it as TextView).text.toString() == "Track 1" } }
        app.tap(shown(screen, R.id.mediaplayer_shuffle))
        app.await { source()["Shuffle"]?.takeIf { it.asBoolean } }
        app.tap(shown(screen, R.id.mediaplayer_repeat))
        app.await { source()["Repeat"]?.takeIf { it.asString == "All" } }
        app.tap(shown(screen, R.id.mediaplayer_addFavorite))
        // The favourites must read as exactly one entry, so a duplicate add fails this match.
        app.await { source()["Favorites"]?.takeIf { it.toString() == "[\"Track 1\"]" } }
    }

    private fun source() = app.processor.state().snapshot("SourceStates", "Id", MUSIC_SERVER)

    /**
     * Waits until the control is enabled, so taps never land on a disabled button.
     */
    private fun shown(screen: View, id: Int): View = app.await { shownView(screen) { it.id == id && it.isEnabled } }

    private companion object {
        const val KITCHEN = 2
        const val MUSIC_SERVER = 1
    }
}
