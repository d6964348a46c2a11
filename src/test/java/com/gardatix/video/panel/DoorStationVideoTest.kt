package com.gardatix.video.panel

import android.os.Looper
import android.widget.FrameLayout
import com.gardatix.phoenix.gardatix.facade_video.UIToVideo
import com.gardatix.phoenix.gardatix.facade_video.UIToVideoRequest
import com.gardatix.stubs.panel.PanelCresStore
import com.gardatix.stubs.panel.PanelDecoderService
import com.gardatix.stubs.panel.PanelSecureStorage
import com.gardatix.stubs.panel.PanelTest
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Door-station (camera) video on a TSW panel through the app's video facade: the panel binds the
 * decoder service (stand-in), learns from the panel's UIAV service how many videos it can show,
 * and a request for a stream becomes a decoding session that the decoder service reports started.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
class DoorStationVideoTest : PanelTest("tsw") {

    @Test
    fun aDoorStationStreamStartsThroughTheDecoderService() {
        val decoder = PanelDecoderService(1280, 720)
        decoder.serve(PanelCresStore.get(), 2)
        val app = startApp()
        bindDecoderService(decoder)

        val video = koin.get<UIToVideo>()
        assertTrue(video.initVideoStreaming(app, false))
        // The decoder service connects on the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, video.maxSimultaneousVideos())

        val statuses = Collections.synchronizedList(mutableListOf<String>())
        val door = FrameLayout(app)
        assertTrue(video.requestVideo(UIToVideoRequest("rtsp://127.0.0.1/door", "door", "secret", 0, false, false), door) { status, _ -> statuses += status })

        await { "started" in statuses }
        assertEquals("rtsp://127.0.0.1/door", decoder.sessionUrls().values.single())
        assertEquals("secret", PanelSecureStorage.read(app.packageName, decoder.sessionUrls().keys.single()))
    }
}
