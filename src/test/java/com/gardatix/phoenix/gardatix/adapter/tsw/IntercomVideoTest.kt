package com.gardatix.phoenix.gardatix.adapter.tsw

import android.view.SurfaceView
import android.widget.FrameLayout
import com.gardatix.phoenix.gardatix.facade_common.FacadeManager
import com.gardatix.phoenix.gardatix.facade_intercom.IntercomToUI
import com.gardatix.stubs.panel.PanelCresStore
import com.gardatix.stubs.panel.PanelDecoderService
import com.gardatix.stubs.panel.PanelTest
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Intercom video on a TSW panel through the app's intercom facade: the video of the call (the
 * panel's VOIP video URI) is set up in the app's activity, on a surface put behind the given view,
 * as a session of the panel's decoder service (stand-in), which reports it started.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
class IntercomVideoTest : PanelTest() {

    @Test
    fun intercomVideoStartsThroughTheDecoderService() {
        val decoder = PanelDecoderService(1280, 720)
        decoder.serve(PanelCresStore.get(), 2)
        service.setSerial(join("VOIP_VIDEO_URI"), "sip:door@127.0.0.1")
        startApp()
        bindDecoderService(decoder)
        val activity = startActivity()

        val intercom = koin.get<FacadeManager>().registerIntercomInterface(object : IntercomToUI {
            override fun onIntercomPropertyChange(changedProperty: com.gardatix.phoenix.gardatix.facade_intercom.data.IntercomProperty) {}
        })
        val callView = FrameLayout(activity)
        activity.addContentView(callView, FrameLayout.LayoutParams(640, 480))
        // The start waits for the decoder service's connection, which the app hears of once the
        // main looper runs, and subscribes to it on an I/O thread: the start subscribes here,
        // before the connection.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try {
            intercom.createSurfaceView(activity, callView)
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null)
        }

        await { "started" in decoder.sessionStatus().values }
        assertEquals("sip:door@127.0.0.1", decoder.sessionUrls().values.single())
        assertTrue(callView.getChildAt(0) is SurfaceView)
    }

    @Test
    fun aStartAfterTheDecoderServiceReportedReadySeesItReady() {
        // A later start (start, stop, start) subscribes after the decoder service reported ready.
        val decoderObserver = VideoDecoderObserver()
        decoderObserver.observe(true)
        assertEquals(true, decoderObserver.decoderStatus.blockingFirst())
    }
}
