package com.gardatix.phoenix.accountselection

import android.os.Looper
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRooms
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
 * Job 65 through the app's router: the music server playing in the living room streams from one of
 * its accounts (processor stand-in, Media API 6); picking another account selects it at the processor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class AccountSelectionJobTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun chooseTheSourcesStreamingAccount() {
        app.processor.mediaApiVersion(6)
        val rooms = app.latest(app.koin.get<QueryMediaRooms>()())
        app.addHome()
        // The room's change event reaches the app only once it has registered for it.
        app.await { app.processor.subscribed("MediaSmartObjectRoomManager/RoomsChanged").takeIf { it } }
        assertTrue(app.koin.get<RouteRoomSource>()(RouteRoomSource.Params(LIVING_ROOM, MUSIC_SERVER)).blockingAwait(30, TimeUnit.SECONDS))
        app.await { rooms()?.find { it.id == LIVING_ROOM && MUSIC_SERVER in it.activeSourceIds } }
        // The router drops a screen change within 500 ms of the last one (the home screens).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        app.navigate { showAccountSelection(NavigationMediaId(roomId = LIVING_ROOM)) }
        app.awaitText("Anna")
        app.click(app.awaitText("Ben"))
        app.await { app.processor.state().snapshot("SourceStates", "Id", MUSIC_SERVER)["SelectedAccountId"]?.takeIf { !it.isJsonNull && it.asString == "acc-ben" } }
    }

    private companion object {
        const val LIVING_ROOM = 1
        const val MUSIC_SERVER = 1
    }
}
