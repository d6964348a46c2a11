package com.gardatix.phoenix.cameras

import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.testing.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBitmapFactory

/**
 * Wrong camera credentials, from the cameras screen opened by the Home tab's Cameras tile, against the
 * processor stand-in and its IP cameras (161 asks for digest credentials, 162 for basic ones).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhoenixMobileApplication::class)
class CameraCredentialsTest {

    @get:Rule
    val app = AppHarness()

    @Test
    fun `wrong camera credentials show the app's authentication error`() {
        // As on a phone, an empty picture decodes to nothing (the tile keeps its error, not a blank image).
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        // The cameras' password was changed at the cameras; the processor still hands out the old one.
        app.processor.cameras().credentials("viewer", "changed-at-the-camera")
        app.addHome()
        app.click("Cameras")

        app.await { app.texts().filter { it == "Authentication failed" }.takeIf { it.size == 2 } }
        assertEquals(0, app.processor.cameras().framesServed(161) + app.processor.cameras().framesServed(162))
    }
}
