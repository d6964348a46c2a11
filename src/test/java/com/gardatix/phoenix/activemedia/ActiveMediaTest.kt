package com.gardatix.phoenix.activemedia

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.roommedia.addMediaHome
import com.gardatix.phoenix.roommedia.closed
import com.gardatix.phoenix.roommedia.screen
import com.gardatix.phoenix.roommedia.shownView
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Against the processor stand-in: the now-playing bar opens the active media screen, which lists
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
        app.addMediaHome(KITCHEN to MUSIC_SERVER, LIVING_ROOM to CABLE_BOX)

        // The now-playing bar at the bottom of the home screens opens the active media screen.
        app.tap(app.view(R.id.nowplayingInfo))
        val screen = app.screen("ActiveMediaFragment").requireView()
        app.awaitText("2 Active")
        // Within the screen: the now-playing bar under it names a source too.
        app.await { shownView(screen) { it is TextView && it.text.toString() == "Cable Box" } }
        // The turn-off row comes after the rooms: scroll down to it.
        val list = app.view<RecyclerView>(R.id.activemedia_recyclerView)
        app.await { list.scrollToPosition(list.adapter!!.itemCount - 1); app.texts().firstOrNull { it == "Turn Off All" } }
        app.click("Turn Off All")
        app.click(app.awaitText("Yes"))
        app.await {
            true.takeIf { !app.processor.state().mediaRoomPoweredOn(KITCHEN) && !app.processor.state().mediaRoomPoweredOn(LIVING_ROOM) }
        }
        // With nothing left playing, the confirmation and then the screen close themselves.
        app.await { true.takeIf { app.texts().none { it == "Yes" } } }
        app.closed("ActiveMediaFragment")
    }

    /**
     * On the living room's tile with audio (the music server) and video (the cable box) the
     * audio source name opens the room's audio sources, and the one picked there plays beside the
     * video; only the audio name, with a choice (the video list has the cable box alone),
     * shows the drop-down and takes the tap.
     */
    @Test
    fun audioSourceListOnADoubleTile() {
        app.addMediaHome(LIVING_ROOM to CABLE_BOX, LIVING_ROOM to MUSIC_SERVER)
        app.tap(app.view(R.id.nowplayingInfo))
        app.screen("ActiveMediaFragment")
        val audio = app.await { app.view<TextView>(R.id.activemedia_audioSourceName).takeIf { it.isClickable } }
        assertNotNull(audio.compoundDrawablesRelative[2])
        val video = app.view<TextView>(R.id.activemedia_videoSourceName)
        assertFalse(video.isClickable)
        assertNull(video.compoundDrawablesRelative[2])
        app.tap(audio)
        app.clickWithin(app.screen("SourceSelection").requireView(), "Turntable")
        app.await { app.processor.state().mediaRoomActiveSources(LIVING_ROOM).takeIf { it == listOf(TURNTABLE, CABLE_BOX) } }
    }

    private companion object {
        const val LIVING_ROOM = 1
        const val KITCHEN = 2
        const val MUSIC_SERVER = 1
        const val CABLE_BOX = 2
        const val TURNTABLE = 3
    }
}
