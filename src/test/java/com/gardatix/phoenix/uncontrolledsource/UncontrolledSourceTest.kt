package com.gardatix.phoenix.uncontrolledsource

import android.os.Looper
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.mediacompositelib.model.MediaType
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
 * Job 68: the kitchen plays the stand-in's turntable, a source with no user interface; its room
 * media screen, opened as the room's media tile opens it, says that the source can't be controlled.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class UncontrolledSourceTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun beToldASourceCannotBeControlled() {
        val rooms = app.latest(app.koin.get<QueryMediaRooms>()())
        app.addHome()
        app.await { app.processor.subscribed("MediaSmartObjectRoomManager/RoomsChanged").takeIf { it } }
        assertTrue(app.koin.get<RouteRoomSource>()(RouteRoomSource.Params(KITCHEN, TURNTABLE)).blockingAwait(30, TimeUnit.SECONDS))
        app.await { rooms()?.find { it.id == KITCHEN && TURNTABLE in it.activeSourceIds } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        app.navigate { showRoomMediaFromTile(NavigationMediaId(roomId = KITCHEN), MediaType.AUDIO) }
        app.awaitText("This source can't be controlled here")
        app.awaitText("Use the source's own remote")
    }

    private companion object {
        const val KITCHEN = 2
        const val TURNTABLE = 3
    }
}
