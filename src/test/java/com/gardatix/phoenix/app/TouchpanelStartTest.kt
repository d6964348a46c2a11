package com.gardatix.phoenix.app

import com.gardatix.aurora.timelib.model.TimeFormat
import com.gardatix.aurora.timelib.usecase.QueryTimeFormat
import com.gardatix.phoenix.gardatix.adapter.common.GardatixPlatformAdapterFactory
import com.gardatix.phoenix.gardatix.adapter.tsw.TswGardatixPlatformAdapterFactory
import com.gardatix.signal_transport.SignalTransport
import com.gardatix.signal_transport.SignalTransportInterface
import com.gardatix.stubs.panel.PANEL_NATIVE_PACKAGES_CIP
import com.gardatix.stubs.panel.PANEL_NATIVE_PACKAGES_CRESSTORE
import com.gardatix.stubs.panel.PANEL_NATIVE_PACKAGES_SECURE_STORAGE
import com.gardatix.stubs.panel.PanelStandIns
import com.gardatix.stubs.panel.ShadowConnectionMgrIplink
import com.gardatix.stubs.panel.ShadowCresStoreWrapper
import com.gardatix.stubs.panel.ShadowSecureStorageWrapper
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The wall-panel start: PhoenixTouchpanelApplication as a TSW panel, against the panel's local
 * signal service stand-in on 127.0.0.1 and the stand-ins of its native libraries. The start binds
 * the real signal transport and the TSW adapters, builds the panel platform (its touchpanel
 * adapter takes the hard keys: the reservation packet and the master-control join; its
 * auto-update adapter switches the panel's scheduled firmware update off) and sets the panel's
 * 12-hour time format.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(
    application = PhoenixTouchpanelApplication::class,
    instrumentedPackages = [PANEL_NATIVE_PACKAGES_CIP, PANEL_NATIVE_PACKAGES_CRESSTORE, PANEL_NATIVE_PACKAGES_SECURE_STORAGE],
    shadows = [ShadowConnectionMgrIplink::class, ShadowCresStoreWrapper::class, ShadowSecureStorageWrapper::class]
)
class TouchpanelStartTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = PanelStandIns.start("tsw")

        @AfterClass
        @JvmStatic
        fun stopStandIns() = PanelStandIns.stop()
    }

    private val koin get() = GlobalContext.get().koin

    @After
    fun tearDown() = stopKoin()

    @Test
    fun tswPanelStartsOnTheRealTransportAgainstTheStandIns() {
        PanelStandIns.startApp()
        assertTrue(koin.get<SignalTransportInterface>() is SignalTransport)
        assertTrue(koin.get<GardatixPlatformAdapterFactory>() is TswGardatixPlatformAdapterFactory)

        val service = PanelStandIns.signalService
        PanelStandIns.await { service.digital(PanelStandIns.join("HARDKEY_MASTER_CONTROL")) == true }
        assertEquals(1, service.rawPackets().size)
        // The panel's scheduled firmware update is switched off: the app runs the updates.
        PanelStandIns.await { service.digital(PanelStandIns.join("AUTO_UPDATE_ENABLED")) == false }
        PanelStandIns.await { koin.get<QueryTimeFormat>()().blockingFirst() == TimeFormat.TIME_12H_AM_PM }
    }
}
