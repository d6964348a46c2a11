package com.gardatix.video.panel

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.widget.FrameLayout
import com.gardatix.phoenix.app.PhoenixTouchpanelApplication
import com.gardatix.phoenix.gardatix.facade_video.UIToVideo
import com.gardatix.phoenix.gardatix.facade_video.UIToVideoRequest
import com.gardatix.stubs.panel.PANEL_NATIVE_PACKAGES_CIP
import com.gardatix.stubs.panel.PANEL_NATIVE_PACKAGES_CRESSTORE
import com.gardatix.stubs.panel.PANEL_NATIVE_PACKAGES_SECURE_STORAGE
import com.gardatix.stubs.panel.PanelCresStore
import com.gardatix.stubs.panel.PanelDecoderService
import com.gardatix.stubs.panel.PanelSecureStorage
import com.gardatix.stubs.panel.PanelStandIns
import com.gardatix.stubs.panel.PanelStandIns.await
import com.gardatix.stubs.panel.ShadowConnectionMgrIplink
import com.gardatix.stubs.panel.ShadowCresStoreWrapper
import com.gardatix.stubs.panel.ShadowSecureStorageWrapper
import java.util.Collections
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Door-station (camera) video on a TSW panel through the app's video facade: the panel binds the
 * decoder service (stand-in), learns from the panel's UIAV service how many videos it can show,
 * and a request for a stream becomes a decoding session that the decoder service reports started.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(
    application = PhoenixTouchpanelApplication::class,
    instrumentedPackages = [PANEL_NATIVE_PACKAGES_CIP, PANEL_NATIVE_PACKAGES_CRESSTORE, PANEL_NATIVE_PACKAGES_SECURE_STORAGE],
    shadows = [ShadowConnectionMgrIplink::class, ShadowCresStoreWrapper::class, ShadowSecureStorageWrapper::class]
)
class DoorStationVideoTest {

    companion object {
        private lateinit var decoder: PanelDecoderService

        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            PanelStandIns.start("tsw")
            decoder = PanelDecoderService(1280, 720)
            decoder.serve(PanelCresStore.get(), 2)
        }

        @AfterClass
        @JvmStatic
        fun stopStandIns() = PanelStandIns.stop()
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aDoorStationStreamStartsThroughTheDecoderService() {
        val app = PanelStandIns.startApp()
        val component = ComponentName(PanelDecoderService.PACKAGE, "DecoderService")
        shadowOf(app.packageManager).addServiceIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForService(component, IntentFilter(PanelDecoderService.BIND_ACTION))
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(PanelDecoderService.BIND_ACTION).setPackage(PanelDecoderService.PACKAGE), component, decoder
        )

        val video = GlobalContext.get().koin.get<UIToVideo>()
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
