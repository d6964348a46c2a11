package com.gardatix.phoenix.app

import com.gardatix.aurora.timelib.model.TimeFormat
import com.gardatix.aurora.timelib.usecase.QueryTimeFormat
import com.gardatix.phoenix.gardatix.adapter.common.GardatixPlatformAdapterFactory
import com.gardatix.phoenix.gardatix.adapter.tsw.TswGardatixPlatformAdapterFactory
import com.gardatix.phoenix.gardatix.facade_touchpanel.UIToTouchpanel
import com.gardatix.signal_transport.SignalTransport
import com.gardatix.signal_transport.SignalTransportInterface
import com.gardatix.stubs.panel.PanelTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The wall-panel start: PhoenixTouchpanelApplication as a TSW panel, against the panel's local
 * signal service stand-in on 127.0.0.1 and the stand-ins of its native libraries. The start binds
 * the real signal transport and the TSW adapters, builds the panel platform (its touchpanel
 * adapter takes the hard keys: the reservation packet and the master-control join; its
 * auto-update adapter switches the panel's scheduled firmware update off) and sets the panel's
 * 12-hour time format.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
class TouchpanelStartTest : PanelTest("tsw") {

    @Test
    fun tswPanelStartsOnTheRealTransportAgainstTheStandIns() {
        startApp()
        assertTrue(koin.get<SignalTransportInterface>() is SignalTransport)
        assertTrue(koin.get<GardatixPlatformAdapterFactory>() is TswGardatixPlatformAdapterFactory)

        await { service.digital(join("HARDKEY_MASTER_CONTROL")) == true }
        assertEquals(1, service.rawPackets().size)
        // The panel's scheduled firmware update is switched off: the app runs the updates.
        await { service.digital(join("AUTO_UPDATE_ENABLED")) == false }
        await { koin.get<QueryTimeFormat>()().blockingFirst() == TimeFormat.TIME_12H_AM_PM }
    }

    @Test
    fun tswPanelHoldsOffSuspendOnRequest() {
        startApp()
        koin.get<UIToTouchpanel>().disableSuspend()
        // The panel hears the first pulse of its suspend timeout at once.
        await { service.digital(join("EXTEND_SUSPEND_TIMEOUT")) != null }
        koin.get<UIToTouchpanel>().enableSuspend()
    }
}
