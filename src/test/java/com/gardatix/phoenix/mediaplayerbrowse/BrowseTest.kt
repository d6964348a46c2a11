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
 * Job 54: the Browse page of the kitchen's room media screen lists the Music Server's playlists
 * after the user has changed the source on the screen (from the AM/FM tuner and the networked
 * speaker, media players behind the media-player link, and from the turntable, which has no
 * Browse page); picking one plays it at the processor stand-in.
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
     * Opens the media screen's own Browse tab; returns its first playlist once the page shows the
     * playlists. The page lies below the tabs: it is the pager's page that the screen scrolls into
     * the window, as a user scrolls down to it.
     */
    private fun browse(): View {
        app.clickWithin(app.view(R.id.roommedia_bottomNavigation), "Browse")
        val page = app.await {
            shownView(app.activity.window.decorView) {
                it.id == R.id.mediaplayerbrowse_menuView && run { it.requestRectangleOnScreen(Rect(0, 0, it.width, it.height), true); it.getGlobalVisibleRect(Rect()) }
            }
        }
        app.await { shownView(page) { it.id == R.id.mediaplayerbrowse_title && (it as TextView).text.toString() == "Playlists" } }
        return app.await { shownView(page) { it.id == R.id.mediaplayerbrowse_item_title && (it as TextView).text.toString() == "Evening Jazz" } }
    }

    private companion object {
        const val MUSIC_SERVER = 1
    }
}
