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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Door-station (camera) video on a TSW panel through the app's video facade: the panel binds the
 * decoder service (stand-in), learns from the panel's UIAV service how many videos it can show,
 * and a request for a stream becomes a decoding session that the decoder service reports started.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
class DoorStationVideoTest : PanelTest("tsw") {

    private val decoder = PanelDecoderService(1280, 720)

    /** Starts the panel with two video surfaces and the app's video streaming on them. */
    private fun startVideoStreaming(): UIToVideo {
        decoder.serve(PanelCresStore.get(), 2)
        val app = startApp()
        bindDecoderService(decoder)

        val video = koin.get<UIToVideo>()
        assertTrue(video.initVideoStreaming(app, false))
        // The decoder service connects on the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, video.maxSimultaneousVideos())
        return video
    }

    /** Requests [url] in [view] and waits until the decoder service reports it started. */
    private fun startStream(video: UIToVideo, url: String, view: FrameLayout) {
        val statuses = Collections.synchronizedList(mutableListOf<String>())
        assertTrue(video.requestVideo(UIToVideoRequest(url, "door", "secret", 0, false, false), view) { status, _ -> statuses += status })
        await { "started" in statuses }
        // The start's wait ends on the main thread.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aDoorStationStreamStartsThroughTheDecoderService() {
        val video = startVideoStreaming()
        val app = RuntimeEnvironment.getApplication()

        startStream(video, "rtsp://127.0.0.1/door", FrameLayout(app))
        assertEquals("rtsp://127.0.0.1/door", decoder.sessionUrls().values.single())
        assertEquals("secret", PanelSecureStorage.read(app.packageName, decoder.sessionUrls().keys.single()))
    }

    @Test
    fun aSecondStreamStopsAtOnceAfterTheFirstWasStopped() {
        val video = startVideoStreaming()
        val app = RuntimeEnvironment.getApplication()
        val front = FrameLayout(app)
        val back = FrameLayout(app)
        startStream(video, "rtsp://127.0.0.1/front", front)
        startStream(video, "rtsp://127.0.0.1/back", back)

        video.stopVideo(front)
        await { front.childCount == 0 }
        // The stop names only the view: it must reach the second surface, not the freed first
        // one, so the decoder's stopped status ends it well before the app's 5 s fallback.
        video.stopVideo(back)
        await(3) { back.childCount == 0 }
    }
}
