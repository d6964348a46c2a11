package com.gardatix.phoenix.roommedia

import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 52: the room media screen, opened as the room's media tile opens it, sets the volume with its
 * slider, mutes and powers the room off at the processor stand-in (Kitchen: media room 2, Music Server 1).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class RoomMediaTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun roomVolumeMuteAndPowerOff() {
        val screen = app.openRoomMedia(KITCHEN, MUSIC_SERVER, MediaType.AUDIO).requireView()
        val volume = app.await { shownView(screen) { it.id == R.id.roommedia_volumeControlView } }
        // The slider as a user moves it (the accessibility action sets its progress from the user).
        val slider = app.await { shownView(volume) { it.id == R.id.volumeControlView_volumeSetSeekbar } }
        slider.performAccessibilityAction(android.R.id.accessibilityActionSetProgress,
            Bundle().apply { putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, 60f) })
        app.await { app.processor.state().mediaRoomVolume(KITCHEN).takeIf { it == 60 } }
        app.await { shownView(volume) { it.id == R.id.volumeControlView_seekbarToggleMute } }.performClick()
        app.await { app.processor.state().mediaRoomMuted(KITCHEN).takeIf { it } }
        app.await { shownView(screen) { it.id == R.id.roommedia_power } }.performClick()
        app.await { app.processor.state().mediaRoomPoweredOn(KITCHEN).takeIf { !it } }
        // With nothing left playing, the screen closes itself once the app has the change.
        app.closed("RoomMediaFragment")
    }

    private companion object {
        const val KITCHEN = 2
        const val MUSIC_SERVER = 1
    }
}
