package com.gardatix.phoenix.changeimage

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.app.R
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * From the Rooms tab: a room's picture taken with the camera is cropped, stored on the
 * processor and shown on the room screen and in the Rooms tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RoomPictureTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun roomPictureFromTheCameraIsStoredOnTheProcessor() {
        app.addHome()
        app.click("Rooms")
        app.click(app.awaitText("Kitchen"))
        app.tap(app.view(R.id.room_more))
        app.click("Change image")
        app.click("Take photo")

        // The camera (another app) writes its picture where the app asked, and answers.
        val activity = shadowOf(app.activity)
        val request = app.await { activity.nextStartedActivityForResult }
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        @Suppress("DEPRECATION")
        val output = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        app.activity.contentResolver.openOutputStream(output)!!.use {
            Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        activity.receiveResult(request.intent, Activity.RESULT_OK, null)

        app.cropAndStorePicture("room2")
        // The room screen, then the Rooms tab's row show the picture.
        app.await { app.view<ImageView>(R.id.room_image).drawable as? BitmapDrawable }
        app.tap(app.view(R.id.room_back))
        app.await { rowImage(app.activity.window.decorView, "Kitchen")?.drawable as? BitmapDrawable }
    }

    /** The picture of the shown rooms-list row with this title. */
    private fun rowImage(view: View, title: String): ImageView? = when {
        !view.isShown -> null
        view.id == R.id.itemRoomTitle && (view as TextView).text.toString() == title ->
            generateSequence(view.parent as View?) { it.parent as? View }.firstNotNullOfOrNull { it.findViewById<ImageView>(R.id.itemRoomImage) }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { rowImage(view.getChildAt(it), title) }
        else -> null
    }
}
