package com.gardatix.phoenix.changeimage

import android.widget.ImageView
import com.gardatix.phoenix.app.R
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Assert.assertEquals

/**
 * On the change-image screen with a picture from the camera or the gallery: the user crops it
 * ("Choose") once it is decoded off the main thread and shown. Returns once the processor holds it
 * under [imageKey] in its one variant and the screen has gone back.
 */
internal fun AppHarness.cropAndStorePicture(imageKey: String) {
    val cropView = view<ImageView>(R.id.crop_view)
    await { cropView.drawable }
    click("Choose")
    val image = await {
        processor.state().snapshot("Images").map { it.asJsonObject }.firstOrNull { it["ImageKey"].asString == imageKey }
    }
    assertEquals("1x", image["Variant"].asString)
    await { Unit.takeIf { activity.supportFragmentManager.findFragmentByTag("ChangeImageFragment") == null } }
}
