package com.gardatix.phoenix.roommedia

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediaplayerbrowse.ui.MediaPlayerBrowseFragment
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The room media screen, opened by the room's Audio tile, sets the volume with its slider,
 * mutes and powers the room off at the processor stand-in (Kitchen: media room 2, Music Server 1).
 * The Backyard (media room 4) has one source, the Patio Player (6), which offers nothing to browse,
 * and separate mute and unmute buttons.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class RoomMediaTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun roomVolumeMuteAndPowerOff() {
        val screen = app.openRoomMedia(KITCHEN, MUSIC_SERVER, MediaType.AUDIO).requireView()
        // The kitchen has two audio sources, so the source name offers the choice.
        app.await { sourceName(screen, "Music Server").takeIf { it.isClickable && it.compoundDrawablesRelative[2] != null } }
        val volume = app.await { shownView(screen) { it.id == R.id.roommedia_volumeControlView } }
        // The slider as a user moves it (the accessibility action sets its progress from the user).
        val slider = app.await { shownView(volume) { it.id == R.id.volumeControlView_volumeSetSeekbar } }
        slider.performAccessibilityAction(android.R.id.accessibilityActionSetProgress,
            Bundle().apply { putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, 60f) })
        app.await { app.processor.state().mediaRoomVolume(KITCHEN).takeIf { it == 60 } }
        app.tap(app.await { shownView(volume) { it.id == R.id.volumeControlView_seekbarToggleMute } })
        app.await { app.processor.state().mediaRoomMuted(KITCHEN).takeIf { it } }
        app.tap(app.await { shownView(screen) { it.id == R.id.roommedia_power } })
        app.await { app.processor.state().mediaRoomPoweredOn(KITCHEN).takeIf { !it } }
        // With nothing left playing, the screen closes itself once the app has the change.
        app.closed("RoomMediaFragment")
    }

    /**
     * A source change that brings other pages (the turntable has no Browse page) leaves
     * none of the old source's pages behind on the screen.
     */
    @Test
    fun changingTheSourceDropsTheOldPages() {
        val pages = app.openRoomMedia(KITCHEN, MUSIC_SERVER, MediaType.AUDIO).childFragmentManager
        val browse = app.await { pages.fragments.find { it is MediaPlayerBrowseFragment } }
        app.changeSource("Turntable")
        // The old page is removed from the screen (so let go of), not merely detached by the pager.
        app.await { Unit.takeIf { browse.activity == null } }
    }

    /** The Mute button of a room with separate mute and unmute mutes it (the room takes no toggle). */
    @Test
    fun muteAndUnmuteARoomWithSeparateButtons() {
        val screen = app.openRoomMedia(BACKYARD, PATIO_PLAYER, MediaType.AUDIO).requireView()
        app.tap(app.await { shownView(screen) { it.id == R.id.volumeControlView_seekbarMute } })
        app.await { app.processor.state().mediaRoomMuted(BACKYARD).takeIf { it } }
        app.tap(app.await { shownView(screen) { it.id == R.id.volumeControlView_seekbarUnmute } })
        app.await { app.processor.state().mediaRoomMuted(BACKYARD).takeIf { !it } }
    }

    /**
     * A player that offers nothing to browse gets no Browse page; a room with one
     * source shows no drop-down on the source name and takes no tap there.
     */
    @Test
    fun aPlayerWithoutBrowsingHasNoBrowsePage() {
        val screen = app.openRoomMedia(BACKYARD, PATIO_PLAYER, MediaType.AUDIO).requireView()
        val tabs = app.view<View>(R.id.roommedia_bottomNavigation)
        app.await { shownView(tabs) { it is TextView && it.text.toString() == "Rooms" } }
        app.await { shownView(tabs) { it is TextView && it.text.toString() == "Playing" } }
        assertNull(shownView(tabs) { it is TextView && it.text.toString() == "Browse" })
        val name = sourceName(screen, "Patio Player")
        assertFalse(name.isClickable)
        assertNull(name.compoundDrawablesRelative[2])
    }

    /** The shown source name of the room media screen (its place differs with the layout). */
    private fun sourceName(screen: View, text: String): TextView = app.await {
        shownView(screen) { (it.id == R.id.roommedia_sourceName || it.id == R.id.roommedia_sourceName_nax) && (it as TextView).text.toString() == text } as TextView?
    }

    private companion object {
        const val KITCHEN = 2
        const val BACKYARD = 4
        const val MUSIC_SERVER = 1
        const val PATIO_PLAYER = 6
    }
}
