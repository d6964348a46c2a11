package com.gardatix.phoenix.sourceselection

import android.view.MotionEvent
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
        app.click(app.awaitText("Music Server"))
        app.await { app.processor.state().mediaRoomActiveSources(LIVING_ROOM).takeIf { it == listOf(MUSIC_SERVER) } }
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

    /** Job 63: a display's settings commands are listed; a tap sends one to the processor. */
    @Test
    fun sendADisplaySettingsCommand() {
        app.addHome()
        app.navigate { showDisplaySettings(TV) }
        app.awaitText("Sound Mode")
        touch(app.view(R.id.item_display_settings_container))
        app.await { app.processor.state().endpointCommandsSent(TV).takeIf { it.isNotEmpty() } }
        assertEquals("1", app.processor.state().endpointCommandsSent(TV).single().substringBefore(":"))
    }

    private fun touch(view: android.view.View) {
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
        }
    }

    private companion object {
        const val TV = 11
        const val LIVING_ROOM = 1
        const val KITCHEN = 2
        const val MUSIC_SERVER = 1
    }
}
