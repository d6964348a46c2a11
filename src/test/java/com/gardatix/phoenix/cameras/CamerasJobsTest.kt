package com.gardatix.phoenix.cameras

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryFavoriteCameraIdsForActiveHome
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The cameras screens, opened by taps from the Home tab's Cameras tile, against the processor
 * stand-in and its IP cameras (snapshots behind digest or basic credentials).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class CamerasJobsTest {

    @get:Rule
    val app = AppHarness()

    private val backyard = "Backyard — Backyard Camera"
    private val frontDoor = "Living Room — Front Door Camera"

    @Test
    fun `browse cameras by room group and mark a favourite`() {
        openCameras()
        app.awaitText(backyard)
        app.awaitText(frontDoor)

        // The star on the front door camera's tile marks it as a favourite of this home.
        val title = app.await { app.texts().firstOrNull { it == frontDoor } }.let { findText(it) }
        app.tap((title.parent as View).findViewById<ImageView>(R.id.itemCamera_favoriteImage))
        val favourites = app.latest(app.koin.get<QueryFavoriteCameraIdsForActiveHome>()())
        app.await { favourites()?.takeIf { it == listOf(162) } }

        // Choosing the "Outside" room group on the room-group list leaves only its camera.
        app.tap(app.view(R.id.cameras_groupContainer))
        // The cameras list has an "Outside" header too: the row of the room-group list, once it has its rows.
        app.clickWithin(app.view(R.id.roomgroups_recyclerView), "Outside")
        app.await { app.texts().takeIf { backyard in it && frontDoor !in it } }
    }

    @Test
    fun `watch a camera's refreshing snapshot and send a camera command`() {
        openCameras()
        app.click(backyard)
        // The title is part of the control overlay, which fades out after three seconds.
        app.await { app.activity.findViewById<TextView>(R.id.camera_title)?.text?.toString()?.takeIf { it == backyard } }

        // The snapshot comes from the camera (digest credentials) and is fetched again while shown.
        app.await(40) { app.processor.cameras().framesServed(161).takeIf { it >= 2 } }
        app.await { app.view<ImageView>(R.id.camera_snapshot).drawable }

        // Touching the picture brings back the controls, which fade out after three seconds.
        app.tap(app.view<View>(R.id.camera_streamAndSnapshotContainer).parent as View)
        app.tap(app.view(R.id.pan_left_button))
        app.await { app.processor.state().cameraCommands().takeIf { "161:PanLeft:Pulse" in it } }
    }

    @Test
    fun `a camera whose stream address has a space still shows its screen`() {
        app.processor.cameraStreamUri(161, "rtsp://127.0.0.1/cameras/back yard")
        openCameras()
        app.click(backyard)
        app.await { app.activity.findViewById<TextView>(R.id.camera_title)?.text?.toString()?.takeIf { it == backyard } }
    }

    private fun openCameras() {
        app.addHome()
        app.click("Cameras")
    }

    private fun findText(text: String): TextView =
        app.view<View>(android.R.id.content).let { root -> find(root) { it is TextView && it.text.toString() == text } as TextView }

    private fun find(view: View, predicate: (View) -> Boolean): View? = when {
        predicate(view) -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), predicate) }
        else -> null
    }
}
