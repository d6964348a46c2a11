package com.gardatix.phoenix.sourceselection

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.gardatix.phoenix.AnimatedEditText
import com.gardatix.phoenix.BetterSwitch
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredMediaEndpoints
import com.gardatix.phoenix.mediaroomlib.model.MediaPowerState
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import com.gardatix.phoenix.roommedia.closed
import com.gardatix.phoenix.roommedia.pickSourceFromTile
import com.gardatix.phoenix.roommedia.openRoomMedia
import com.gardatix.phoenix.roommedia.screen
import com.gardatix.phoenix.roommedia.shownView
import com.gardatix.phoenix.testing.AppHarness
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Media screens opened by taps from the Rooms tab against the processor stand-in (Living Room:
 * media room 1 with Music Server 1 and Cable Box 2).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class MediaScreensTest {

    @get:Rule
    val app = AppHarness()

    /**
     * The Audio tile of a room where nothing plays lists the room's audio sources; picking
     * one routes it to the room.
     */
    @Test
    fun pickASourceForARoom() {
        app.addHome()
        // The screen closes at once; the route reaches the processor after.
        app.pickSourceFromTile("Living Room", "Audio", "Music Server")
        app.await { app.processor.state().mediaRoomActiveSources(LIVING_ROOM).takeIf { it == listOf(MUSIC_SERVER) } }
        assertEquals(true, app.processor.state().mediaRoomPoweredOn(LIVING_ROOM))
    }

    /**
     * In a room that plays, the room media's sleep-timer button opens the timer; turning it
     * on sets an hour at the processor.
     */
    @Test
    fun setASleepTimer() {
        app.openRoomMedia(KITCHEN, MUSIC_SERVER, MediaType.AUDIO)
        app.tap(app.view(R.id.roommedia_sleepTimer))
        app.awaitText("Sleep timer is off")
        app.tap(app.view<BetterSwitch>(R.id.sleeptimerview_switch))
        app.await { app.processor.state().mediaRoomSleepTimeRemaining(KITCHEN).takeIf { it == 60 * 60 } }
        app.awaitText("Kitchen turns off when the timer ends")
    }

    /**
     * The living room plays the Music Server, which powers its speakers (only powered
     * endpoints can be picked); from the room media's More page, behind the advanced password, the
     * speakers' bass is raised one step.
     */
    @Test
    fun adjustAnEndpointsAudioSetting() {
        app.processor.advancedUserPassword("1234")
        app.openRoomMedia(LIVING_ROOM, MUSIC_SERVER, MediaType.AUDIO)
        val endpoints = app.latest(app.koin.get<QueryPreferredMediaEndpoints>()(MediaId(roomId = LIVING_ROOM)))
        app.await { endpoints()?.find { it.mediaEndpoint.id == SPEAKERS && it.mediaEndpoint.powerState == MediaPowerState.ON } }
        app.clickWithin(app.view(R.id.roommedia_bottomNavigation), "More")
        // The row under the "Speaker Settings" heading (same words, no tap) opens them.
        app.tap(app.await { shownView(app.activity.window.decorView) { it is TextView && it.text.toString() == "Speaker Settings" && (it.parent as View).isClickable } })
        val password = app.view<AnimatedEditText>(R.id.advancedPassword_password_editText)
        password.setText("1234")
        password.editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        app.awaitText("Living Room Speakers")
        app.click("Living Room Speakers")
        val bass = app.await { app.activity.findViewById<TextView>(R.id.endpointsettings_settingTitle)?.takeIf { it.isShown && it.text.toString() == "Bass" } }
        app.tap((bass.parent.parent as View).findViewById(R.id.endpointsettings_buttonRight))
        app.await { app.processor.state().endpointAudioSetting(SPEAKERS, BASS).takeIf { it == 1 } }
    }

    /**
     * The display button of the living room's video media lists the TV's settings commands;
     * a tap sends one to the processor, a hold its start and its release.
     */
    @Test
    fun sendADisplaySettingsCommand() {
        app.openRoomMedia(LIVING_ROOM, CABLE_BOX, MediaType.VIDEO)
        app.tap(app.view(R.id.roommedia_display))
        app.awaitText("Display settings")
        app.awaitText("Sound Mode")
        app.tap(app.view(R.id.item_display_settings_container))
        app.await { app.processor.state().endpointCommandsSent(TV).takeIf { it == listOf("1:Pulse") } }
        app.tap(app.view(R.id.item_display_settings_container), holdFor = Duration.ofMillis(500))
        app.await { app.processor.state().endpointCommandsSent(TV).takeIf { it == listOf("1:Pulse", "1:High", "1:Low") } }
    }

    private companion object {
        const val TV = 11
        const val SPEAKERS = 12
        const val BASS = 0
        const val LIVING_ROOM = 1
        const val KITCHEN = 2
        const val MUSIC_SERVER = 1
        const val CABLE_BOX = 2
    }
}
