package com.gardatix.phoenix.mediaplayerbrowse

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.roommedia.changeSource
import com.gardatix.phoenix.roommedia.pickSourceFromTile
import com.gardatix.phoenix.roommedia.shownView
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The Browse page of the kitchen's room media screen lists the AM/FM tuner's stations (a
 * media player behind the media-player link; picking one tunes to it), then, after the user has
 * changed the source on the screen (to the networked speaker, and from the turntable, which has no
 * Browse page), the Music Server's playlists; picking one plays it at the processor stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class BrowseTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun browseASourceAndPlayAnItem() {
        app.processor.addMediaPlayers()
        app.addHome()
        app.pickSourceFromTile("Kitchen", "Audio", "AM/FM Tuner")
        app.tap(browse("FM Stations", "Jazz 88"))
        app.await { app.processor.state().snapshot("SourceStates", "Id", TUNER)["TunerFrequency"].asString.takeIf { it == "88.5" } }
        app.changeSource("Kitchen Speaker")
        app.changeSource("Music Server")
        browse()
        app.changeSource("Turntable")
        app.changeSource("Music Server")
        app.tap(browse())
        // The source plays the playlist (both change at once at the processor).
        app.await {
            val state = app.processor.state()
            Unit.takeIf { state.sourcePlayerState(MUSIC_SERVER) == "Playing" &&
                state.snapshot("SourceStates", "Id", MUSIC_SERVER).getAsJsonObject("NowPlaying")["Line1Text"].asString == "Evening Jazz" }
        }
    }

    /**
     * Opens the media screen's own Browse tab; returns its [item] once the page shows the list
     * [title]. The page lies below the tabs: it is the pager's page that the screen scrolls into
     * the window, as a user scrolls down to it.
     */
    private fun browse(title: String = "Playlists", item: String = "Evening Jazz"): View {
        app.clickWithin(app.view(R.id.roommedia_bottomNavigation), "Browse")
        val page = app.await {
            shownView(app.activity.window.decorView) {
                it.id == R.id.mediaplayerbrowse_menuView && run { it.requestRectangleOnScreen(Rect(0, 0, it.width, it.height), true); it.getGlobalVisibleRect(Rect()) }
            }
        }
        app.await { shownView(page) { it.id == R.id.mediaplayerbrowse_title && (it as TextView).text.toString() == title } }
        return app.await { shownView(page) { it.id == R.id.mediaplayerbrowse_item_title && (it as TextView).text.toString() == item } }
    }

    private companion object {
        const val MUSIC_SERVER = 1
        const val TUNER = 4
    }
}
