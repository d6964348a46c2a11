package com.gardatix.phoenix.mediaplayerstatusmessage

import android.os.Looper
import android.view.View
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
 * Job 55: while the kitchen's room media screen is open, its source (Music Server) asks the user
 * something at the processor stand-in; the screen shows the message and the answer reaches the processor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class PlayerMessageTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun answerAPlayerMessage() {
        app.addHome()
        val activeSource = app.latest(app.koin.get<QueryPreferredAudioActiveSourceId>()(QueryPreferredAudioActiveSourceId.Params(MediaId(roomId = KITCHEN))))
        app.await { app.processor.subscribed("MediaSmartObjectRoomManager/RoomsChanged").takeIf { it } }
        assertTrue(app.koin.get<RouteRoomSource>()(RouteRoomSource.Params(KITCHEN, MUSIC_SERVER)).blockingAwait(30, TimeUnit.SECONDS))
        app.await { activeSource()?.takeIf { it == MUSIC_SERVER } }
        idleRouter()
        app.navigate { showRoomMediaFromTile(NavigationMediaId(roomId = KITCHEN), MediaType.AUDIO) }
        app.await { app.activity.findViewById<View>(R.id.mediaplayer_line2)?.takeIf { it.isShown } }
        idleRouter()
        app.await { app.processor.subscribed("IRpcMedia").takeIf { it } }
        app.processor.promptUser(MUSIC_SERVER, "Sign in to the service?", "Sign in", "Later")
        app.awaitText("Sign in to the service?")
        app.click("Later")
        app.await { app.processor.state().userMessageResponses(MUSIC_SERVER).takeIf { it == listOf("2:") } }
    }

    /** The router drops a screen change within 500 ms of the last one. */
    private fun idleRouter() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    private companion object {
        const val KITCHEN = 2
        const val MUSIC_SERVER = 1
    }
}
