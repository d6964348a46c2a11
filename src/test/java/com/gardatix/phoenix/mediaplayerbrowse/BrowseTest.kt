package com.gardatix.phoenix.mediaplayerbrowse

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSourceId
import com.gardatix.phoenix.mediaroomlib.usecase.RouteRoomSource
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.testing.AppHarness
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        app.addHome()
        val activeSource = app.latest(app.koin.get<QueryPreferredAudioActiveSourceId>()(QueryPreferredAudioActiveSourceId.Params(MediaId(roomId = KITCHEN))))
        app.await { app.processor.subscribed("MediaSmartObjectRoomManager/RoomsChanged").takeIf { it } }
        assertTrue(app.koin.get<RouteRoomSource>()(RouteRoomSource.Params(KITCHEN, MUSIC_SERVER)).blockingAwait(30, TimeUnit.SECONDS))
        app.await { activeSource()?.takeIf { it == MUSIC_SERVER } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // the router drops a screen change within 500 ms of the last
        app.navigate { showRoomMediaFromTile(NavigationMediaId(roomId = KITCHEN), MediaType.AUDIO) }
        val page = app.await { find(app.activity.window.decorView) { it.id == R.id.mediaplayerbrowse_menuView } }
        app.click("Browse")
        app.await { find(page) { it.id == R.id.mediaplayerbrowse_title && (it as TextView).text.toString() == "Playlists" } }
        val title = app.await { find(page) { it.id == R.id.mediaplayerbrowse_item_title && (it as TextView).text.toString() == "Evening Jazz" } }
        touch(title.parent.parent as View)
        app.await { app.processor.state().sourcePlayerState(MUSIC_SERVER).takeIf { it == "Playing" } }
        assertEquals("Evening Jazz", app.processor.state().snapshot("SourceStates", "Id", MUSIC_SERVER)
            .getAsJsonObject("NowPlaying")["Line1Text"].asString)
    }

    private fun find(view: View, predicate: (View) -> Boolean): View? = when {
        !view.isShown -> null
        predicate(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), predicate) }
        else -> null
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
