package com.gardatix.phoenix.activemedia

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRooms
import com.gardatix.phoenix.mediaroomlib.usecase.RouteRoomSource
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
 * Job 64 against the processor stand-in: the now-playing bar opens the active media screen, which lists
 * every room that plays, and "Turn Off All" (after the confirmation) powers them all off at the
 * processor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class ActiveMediaTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun seeAllThatPlaysAndTurnItAllOff() {
        val rooms = app.latest(app.koin.get<QueryMediaRooms>()())
        app.addHome()
        app.await { app.processor.subscribed("MediaSmartObjectRoomManager/RoomsChanged").takeIf { it } }
        val route = app.koin.get<RouteRoomSource>()
        assertTrue(route(RouteRoomSource.Params(KITCHEN, MUSIC_SERVER)).blockingAwait(30, TimeUnit.SECONDS))
        assertTrue(route(RouteRoomSource.Params(LIVING_ROOM, CABLE_BOX)).blockingAwait(30, TimeUnit.SECONDS))
        app.await { rooms()?.takeIf { list -> list.count { it.activeSourceIds.isNotEmpty() } == 2 } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        // The now-playing bar at the bottom of the home screens opens the active media screen.
        app.view<View>(R.id.nowplayingInfo).performClick()
        app.awaitText("2 Active")
        app.awaitText("Cable Box")
        // The turn-off row comes after the rooms: scroll down to it.
        val list = app.view<RecyclerView>(R.id.activemedia_recyclerView)
        app.await { list.scrollToPosition(list.adapter!!.itemCount - 1); app.texts().firstOrNull { it == "Turn Off All" } }
        app.click("Turn Off All")
        app.click(app.awaitText("Yes"))
        app.await {
            true.takeIf { !app.processor.state().mediaRoomPoweredOn(KITCHEN) && !app.processor.state().mediaRoomPoweredOn(LIVING_ROOM) }
        }
        // With nothing left playing, the confirmation and then the screen close themselves.
        app.await { true.takeIf { app.texts().none { it == "Yes" || it.endsWith(" Active") } } }
    }

    private companion object {
        const val LIVING_ROOM = 1
        const val KITCHEN = 2
        const val MUSIC_SERVER = 1
        const val CABLE_BOX = 2
    }
}
