package com.gardatix.phoenix.gardatix.adapter.tsw

import com.gardatix.phoenix.gardatix.facade_autoupdate.AutoUpdateToUI
import com.gardatix.phoenix.gardatix.facade_autoupdate.FirmwareUpdateStatusToPyng
import com.gardatix.phoenix.gardatix.facade_common.FacadeManager
import com.gardatix.stubs.panel.PanelTest
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The firmware auto-update state of a TSW panel through the app's auto-update facade: the panel's
 * last firmware update result reaches the app, and an update from a server that cannot be reached
 * is reported as such.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
class TswAutoUpdateTest : PanelTest("tsw") {

    @Test
    fun lastUpdateResultReachesTheAppAndAnUnreachableServerIsReported() {
        startApp()
        val lastStatus = AtomicReference<FirmwareUpdateStatusToPyng>()
        val unreachable = AtomicBoolean()
        val autoUpdate = koin.get<FacadeManager>().registerAutoUpdateInterface(object : AutoUpdateToUI {
            override fun lastFirmwareUpdateStatus(updateStatusToPyng: FirmwareUpdateStatusToPyng) = lastStatus.set(updateStatusToPyng)
            override fun onUpdateSuccess() {}
            override fun onUpdateFailure() {}
            override fun onUpdateServerUnreachable() = unreachable.set(true)
        })

        // The panel reports its last update as failed (4).
        service.setAnalog(join("PREVIOUS_FIRMWARE_UPDATE_STATUS"), 4)
        await { lastStatus.get() == FirmwareUpdateStatusToPyng.FAILED }

        // A port on this machine that nothing listens on.
        val closedPort = ServerSocket(0).use { it.localPort }
        autoUpdate.startFirmwareUpdate("http://127.0.0.1:$closedPort/firmware.zip")
        assertTrue(unreachable.get())
    }
}
