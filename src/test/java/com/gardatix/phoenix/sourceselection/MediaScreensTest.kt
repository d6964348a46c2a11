package com.gardatix.phoenix.sourceselection

import android.view.MotionEvent
import android.widget.ImageView
import com.gardatix.phoenix.BetterSwitch
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.mediaroomlib.usecase.RouteRoomSource
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import com.gardatix.phoenix.testing.AppHarness
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Media screens opened through the app's router against the processor stand-in (Living Room:
 * media room 1 with Music Server 1 and Cable Box 2).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class MediaScreensTest {

    @get:Rule
    val app = AppHarness()

    /** Job 51: the room's audio sources are listed; picking one routes it to the room. */
    @Test
    fun pickASourceForARoom() {
        app.addHome()
        app.navigate { showSourceSelection(NavigationMediaId(roomId = LIVING_ROOM), MediaType.AUDIO, ScreenOrigin.SOURCE_DETAILS) }
        app.awaitText("Music Server")
        app.click("Cable Box")
        app.await { app.processor.state().mediaRoomActiveSources(LIVING_ROOM).takeIf { it == listOf(CABLE_BOX) } }
        assertEquals(true, app.processor.state().mediaRoomPoweredOn(LIVING_ROOM))
    }

    /** Job 60: in a room that plays, turning the sleep timer on sets an hour at the processor. */
    @Test
    fun setASleepTimer() {
        app.addHome()
        assertTrue(app.koin.get<RouteRoomSource>()(RouteRoomSource.Params(KITCHEN, MUSIC_SERVER)).blockingAwait(30, TimeUnit.SECONDS))
        app.navigate { showSleepTimer(NavigationMediaId(roomId = KITCHEN)) }
        app.awaitText("Sleep timer is off")
        app.view<BetterSwitch>(R.id.sleeptimerview_switch).performClick()
        app.await { app.processor.state().mediaRoomSleepTimeRemaining(KITCHEN).takeIf { it == 60 * 60 } }
        app.awaitText("Kitchen turns off when the timer ends")
    }

    /** Job 61: an audio endpoint of the room is picked and its bass raised one step at the processor. */
    @Test
    fun adjustAnEndpointsAudioSetting() {
        app.addHome()
        app.navigate { showEndpoints(NavigationMediaId(roomId = LIVING_ROOM)) }
        app.click(app.awaitText("Living Room Speakers"))
        app.awaitText("Bass")
        val raise = app.view<ImageView>(R.id.endpointsettings_buttonRight)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            raise.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
        }
        app.await { app.processor.state().endpointAudioSetting(SPEAKERS, BASS).takeIf { it == 1 } }
    }

    /** Job 59: the kitchen joins the living room in a new group at the processor. */
    @Test
    fun groupRooms() {
        app.addHome()
        app.navigate { showManageGroups(NavigationMediaId(roomId = LIVING_ROOM)) }
        app.click(app.awaitText("Kitchen"))
        app.click("Group")
        app.await { app.processor.state().mediaGroupRooms().takeIf { groups -> groups.map { it.toSet() } == listOf(setOf(LIVING_ROOM, KITCHEN)) } }
    }

    private companion object {
        const val SPEAKERS = 12
        const val BASS = 0
        const val LIVING_ROOM = 1
        const val KITCHEN = 2
        const val MUSIC_SERVER = 1
        const val CABLE_BOX = 2
    }
}
