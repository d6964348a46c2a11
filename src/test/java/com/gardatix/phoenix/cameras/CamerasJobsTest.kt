package com.gardatix.phoenix.cameras

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryFavoriteCameraIdsForActiveHome
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.SelectCameraRoomGroup
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * Jobs 31 and 32 from the cameras screens, opened through the app's router, against the processor
 * stand-in and its IP cameras (snapshots behind digest or basic credentials).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class CamerasJobsTest {

    @get:Rule
    val app = AppHarness()

    private val backyard = "Backyard — Backyard Camera"
    private val frontDoor = "Living Room — Front Door Camera"

    /** On the home's Wi-Fi the app uses the cameras' internal snapshot addresses. */
    private fun onHomeWifi() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    @Test
    fun `job 31 - browse cameras by room group and mark a favourite`() {
        onHomeWifi()
        app.addHome()
        app.navigate { showCameras() }
        app.awaitText(backyard)
        app.awaitText(frontDoor)

        // The star on the front door camera's tile marks it as a favourite of this home.
        val title = app.await { app.texts().firstOrNull { it == frontDoor } }.let { findText(it) }
        (title.parent as View).findViewById<ImageView>(R.id.itemCamera_favoriteImage).performClick()
        val favourites = app.latest(app.koin.get<QueryFavoriteCameraIdsForActiveHome>()())
        app.await { favourites()?.takeIf { it == listOf(162) } }

        // Choosing the "Outside" room group (as the room-group list does) leaves only its camera.
        app.koin.get<SelectCameraRoomGroup>()(3).blockingAwait()
        app.await { app.texts().takeIf { backyard in it && frontDoor !in it } }
    }

    @Test
    fun `job 32 - watch a camera's refreshing snapshot and send a camera command`() {
        onHomeWifi()
        app.addHome()
        app.navigate { showCameraDetails(161) }
        app.awaitText(backyard)

        // The snapshot comes from the camera (digest credentials) and is fetched again while shown.
        app.await(40) { app.processor.cameras().framesServed(161).takeIf { it >= 2 } }
        app.await { app.view<ImageView>(R.id.camera_snapshot).drawable }

        press(app.view(R.id.pan_left_button))
        app.await { app.processor.state().cameraCommands().takeIf { "161:PanLeft:Pulse" in it } }
    }

    @Test
    fun `wrong camera credentials show the authentication error`() {
        onHomeWifi()
        app.processor.cameras().credentials("viewer", "changed-at-the-camera")
        app.addHome()
        app.navigate { showCameraDetails(161) }

        app.awaitText("Authentication failed")
        assertEquals(0, app.processor.cameras().framesServed(161))
        assertFalse(app.processor.cameras().refused() == 0)
    }

    private fun findText(text: String): TextView =
        app.view<View>(android.R.id.content).let { root -> find(root) { it is TextView && it.text.toString() == text } as TextView }

    private fun find(view: View, predicate: (View) -> Boolean): View? = when {
        predicate(view) -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), predicate) }
        else -> null
    }

    /** A short tap, as the finger gives it (the PTZ buttons listen to touches, not clicks). */
    private fun press(button: View) {
        val now = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 0f, 0f, 0))
        app.idle()
    }
}
