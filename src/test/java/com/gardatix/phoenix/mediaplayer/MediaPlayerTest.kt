package com.gardatix.phoenix.mediaplayer

import android.os.Looper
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
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 53: the player page of the kitchen's room media screen (Music Server, a media player, at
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
        app.addHome()
        val activeSource = app.latest(app.koin.get<QueryPreferredAudioActiveSourceId>()(QueryPreferredAudioActiveSourceId.Params(MediaId(roomId = KITCHEN))))
        app.await { app.processor.subscribed("MediaSmartObjectRoomManager/RoomsChanged").takeIf { it } }
        assertTrue(app.koin.get<RouteRoomSource>()(RouteRoomSource.Params(KITCHEN, MUSIC_SERVER)).blockingAwait(30, TimeUnit.SECONDS))
        app.await { activeSource()?.takeIf { it == MUSIC_SERVER } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // the router drops a screen change within 500 ms of the last
        app.navigate { showRoomMediaFromTile(NavigationMediaId(roomId = KITCHEN), MediaType.AUDIO) }
        app.await { find(app.activity.window.decorView) { it.id == R.id.mediaplayer_line2 && (it as TextView).text.toString() == "Track 1" } }
        shown(R.id.mediaplayer_shuffle).performClick()
        app.await { source()["Shuffle"]?.takeIf { it.asBoolean } }
        shown(R.id.mediaplayer_repeat).performClick()
        app.await { source()["Repeat"]?.takeIf { it.asString == "All" } }
        shown(R.id.mediaplayer_addFavorite).performClick()
        app.await { source()["Favorites"]?.takeIf { it.toString() == "[\"Track 1\"]" } }
    }

    private fun source() = app.processor.state().snapshot("SourceStates", "Id", MUSIC_SERVER)

    private fun shown(id: Int): View = app.await { find(app.activity.window.decorView) { it.id == id && it.isEnabled } }

    private fun find(view: View, predicate: (View) -> Boolean): View? = when {
        !view.isShown -> null
        predicate(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), predicate) }
        else -> null
    }

    private companion object {
        const val KITCHEN = 2
        const val MUSIC_SERVER = 1
    }
}
