package com.gardatix.phoenix.mediaplayerbrowse

import android.view.MotionEvent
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
 * Job 54: the browse page of the kitchen's room media screen lists the Music Server's playlists;
 * picking one plays it at the processor stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class BrowseTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun browseASourceAndPlayAnItem() {
        app.openRoomMedia(KITCHEN, MUSIC_SERVER, MediaType.AUDIO)
        val page = app.await { shownView(app.activity.window.decorView) { it.id == R.id.mediaplayerbrowse_menuView } }
        // The media screen's own "Browse" page.
        app.clickWithin(app.view(R.id.roommedia_bottomNavigation), "Browse")
        app.await { shownView(page) { it.id == R.id.mediaplayerbrowse_title && (it as TextView).text.toString() == "Playlists" } }
        val title = app.await { shownView(page) { it.id == R.id.mediaplayerbrowse_item_title && (it as TextView).text.toString() == "Evening Jazz" } }
        touch(title.parent.parent as View)
        // The source plays the playlist (both change at once at the processor).
        app.await {
            val state = app.processor.state()
            Unit.takeIf { state.sourcePlayerState(MUSIC_SERVER) == "Playing" &&
                state.snapshot("SourceStates", "Id", MUSIC_SERVER).getAsJsonObject("NowPlaying")["Line1Text"].asString == "Evening Jazz" }
        }
    }

    private fun touch(view: View) {
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
        }
        app.idle()
    }

    private companion object {
        const val KITCHEN = 2
        const val MUSIC_SERVER = 1
    }
}
