package com.gardatix.phoenix.roommedia

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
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
        app.addHome()
        val activeSource = app.latest(app.koin.get<QueryPreferredAudioActiveSourceId>()(QueryPreferredAudioActiveSourceId.Params(MediaId(roomId = KITCHEN))))
        app.await { app.processor.subscribed("MediaSmartObjectRoomManager/RoomsChanged").takeIf { it } }
        assertTrue(app.koin.get<RouteRoomSource>()(RouteRoomSource.Params(KITCHEN, MUSIC_SERVER)).blockingAwait(30, TimeUnit.SECONDS))
        app.await { activeSource()?.takeIf { it == MUSIC_SERVER } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // the router drops a screen change within 500 ms of the last
        app.navigate { showRoomMediaFromTile(NavigationMediaId(roomId = KITCHEN), MediaType.AUDIO) }
        val volume = app.await { find(app.activity.window.decorView) { it.id == R.id.roommedia_volumeControlView } }
        // The slider as a user moves it (the accessibility action sets its progress from the user).
        val slider = app.await { find(volume) { it.id == R.id.volumeControlView_volumeSetSeekbar } }
        slider.performAccessibilityAction(android.R.id.accessibilityActionSetProgress,
            Bundle().apply { putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, 60f) })
        app.await { app.processor.state().mediaRoomVolume(KITCHEN).takeIf { it == 60 } }
        app.await { find(volume) { it.id == R.id.volumeControlView_seekbarToggleMute } }.performClick()
        app.await { app.processor.state().mediaRoomMuted(KITCHEN).takeIf { it } }
        app.await { find(app.activity.window.decorView) { it.id == R.id.roommedia_power } }.performClick()
        app.await { app.processor.state().mediaRoomPoweredOn(KITCHEN).takeIf { !it } }
    }

    private fun find(view: View, predicate: (View) -> Boolean): View? = when {
        !view.isShown -> null
        predicate(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), predicate) }
        else -> null
    }

    private companion object {
        const val KITCHEN = 2
        const val MUSIC_SERVER = 1
    }
}
