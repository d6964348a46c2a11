package com.gardatix.phoenix.mercuryminigstreamlib

import android.content.Intent
import com.gardatix.phoenix.gardatix.adapter.common.GardatixPlatformAdapterFactory
import com.gardatix.phoenix.gardatix.adapter.mercurymini.MercuryMiniGardatixPlatformAdapterFactory
import com.gardatix.phoenix.mercuryminigstreamlib.model.OccupancyState
import com.gardatix.phoenix.mercuryminigstreamlib.usecase.QueryFirmwareVersion
import com.gardatix.phoenix.mercuryminigstreamlib.usecase.QueryIsUsbConnected
import com.gardatix.phoenix.mercuryminigstreamlib.usecase.QueryOccupancy
import com.gardatix.phoenix.mercuryminigstreamlib.usecase.SetOccupancyTimeout
import com.gardatix.stubs.panel.PanelTest
import com.gs.core.device.GsDevStateManager
import com.gs.nvram.NvramManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The small panel (mercurymini) started from PhoenixTouchpanelApplication with the vendor SDK's
 * stand-ins: occupancy and USB state follow the device's broadcasts, the occupancy timeout goes to
 * the device in seconds, and the firmware version is read from the NVRAM.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
class MercuryMiniPanelTest : PanelTest("mercurymini") {

    @Test
    fun occupancyUsbTimeoutAndFirmwareVersionOfTheSmallPanel() {
        // The device state outlives a test: the panel starts occupied, with no USB device.
        GsDevStateManager.instance().setOccupancyStatus(1)
        GsDevStateManager.instance().setUsbConnected(false)
        NvramManager.instance().set("68", "2.1.0")
        NvramManager.instance().commit()
        val app = startApp()
        assertTrue(koin.get<GardatixPlatformAdapterFactory>() is MercuryMiniGardatixPlatformAdapterFactory)
        val occupancy = latest(koin.get<QueryOccupancy>()())
        val usb = latest(koin.get<QueryIsUsbConnected>()())
        await { occupancy() == OccupancyState.OCCUPIED && usb() == false }

        // The device holds its new state and broadcasts it; a query made after that reads it too.
        GsDevStateManager.instance().setOccupancyStatus(0)
        GsDevStateManager.instance().setUsbConnected(true)
        app.sendBroadcast(Intent("android.device.occupancy.STATE_CHANGED").putExtra("android.intent.extra.STATE", 0))
        app.sendBroadcast(Intent("com.gardatix.phoenix.MercuryMini.USB_STATUS_RESPONSE").putExtra("isUsbConnected", true))
        await { occupancy() == OccupancyState.UNOCCUPIED && usb() == true }
        val laterOccupancy = latest(koin.get<QueryOccupancy>()())
        val laterUsb = latest(koin.get<QueryIsUsbConnected>()())
        await { laterOccupancy() == OccupancyState.UNOCCUPIED && laterUsb() == true }

        koin.get<SetOccupancyTimeout>()(15).blockingAwait()
        assertEquals(900, GsDevStateManager.instance().screenOffTimeout)
        assertEquals("2.1.0", koin.get<QueryFirmwareVersion>()().blockingFirst())
    }
}
