package com.gardatix.phoenix.mercuryminigstreamlib

import android.content.Intent
import com.gardatix.phoenix.app.PhoenixTouchpanelApplication
import com.gardatix.phoenix.gardatix.adapter.common.GardatixPlatformAdapterFactory
import com.gardatix.phoenix.gardatix.adapter.mercurymini.MercuryMiniGardatixPlatformAdapterFactory
import com.gardatix.phoenix.mercuryminigstreamlib.model.OccupancyState
import com.gardatix.phoenix.mercuryminigstreamlib.usecase.QueryFirmwareVersion
import com.gardatix.phoenix.mercuryminigstreamlib.usecase.QueryIsUsbConnected
import com.gardatix.phoenix.mercuryminigstreamlib.usecase.QueryOccupancy
import com.gardatix.phoenix.mercuryminigstreamlib.usecase.SetOccupancyTimeout
import com.gardatix.stubs.panel.PANEL_NATIVE_PACKAGES_CIP
import com.gardatix.stubs.panel.PANEL_NATIVE_PACKAGES_CRESSTORE
import com.gardatix.stubs.panel.PANEL_NATIVE_PACKAGES_SECURE_STORAGE
import com.gardatix.stubs.panel.PanelStandIns
import com.gardatix.stubs.panel.PanelStandIns.await
import com.gardatix.stubs.panel.ShadowConnectionMgrIplink
import com.gardatix.stubs.panel.ShadowCresStoreWrapper
import com.gardatix.stubs.panel.ShadowSecureStorageWrapper
import com.gs.core.device.GsDevStateManager
import com.gs.nvram.NvramManager
import io.reactivex.Flowable
import java.util.concurrent.atomic.AtomicReference
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The small panel (mercurymini) started from PhoenixTouchpanelApplication with the vendor SDK's
 * stand-ins: occupancy and USB state follow the device's broadcasts, the occupancy timeout goes to
 * the device in seconds, and the firmware version is read from the NVRAM.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(
    application = PhoenixTouchpanelApplication::class,
    instrumentedPackages = [PANEL_NATIVE_PACKAGES_CIP, PANEL_NATIVE_PACKAGES_CRESSTORE, PANEL_NATIVE_PACKAGES_SECURE_STORAGE],
    shadows = [ShadowConnectionMgrIplink::class, ShadowCresStoreWrapper::class, ShadowSecureStorageWrapper::class]
)
class MercuryMiniPanelTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() {
            PanelStandIns.start("mercurymini")
            NvramManager.instance().set("68", "2.1.0")
            NvramManager.instance().commit()
        }

        @AfterClass
        @JvmStatic
        fun stopStandIns() = PanelStandIns.stop()
    }

    private val koin get() = GlobalContext.get().koin

    @Before
    fun startApp() {
        PanelStandIns.startApp()
    }

    @After
    fun tearDown() = stopKoin()

    private fun <T : Any> latest(source: Flowable<T>): () -> T? {
        val value = AtomicReference<T>()
        source.subscribe { value.set(it) }
        return { value.get() }
    }

    @Test
    fun occupancyUsbTimeoutAndFirmwareVersionOfTheSmallPanel() {
        assertTrue(koin.get<GardatixPlatformAdapterFactory>() is MercuryMiniGardatixPlatformAdapterFactory)
        val occupancy = latest(koin.get<QueryOccupancy>()())
        val usb = latest(koin.get<QueryIsUsbConnected>()())
        await { occupancy() == OccupancyState.OCCUPIED && usb() == false }

        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent("android.device.occupancy.STATE_CHANGED").putExtra("android.intent.extra.STATE", 0))
        app.sendBroadcast(Intent("com.gardatix.phoenix.MercuryMini.USB_STATUS_RESPONSE").putExtra("isUsbConnected", true))
        await { occupancy() == OccupancyState.UNOCCUPIED && usb() == true }

        koin.get<SetOccupancyTimeout>()(15).blockingAwait()
        assertEquals(900, GsDevStateManager.instance().screenOffTimeout)
        assertEquals("2.1.0", koin.get<QueryFirmwareVersion>()().blockingFirst())
    }
}
