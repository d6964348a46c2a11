package com.gardatix.phoenix.settingslib

import com.gardatix.phoenix.screensavercompositelib.usecase.QueryMigratedScreensaverSettings
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryScreensaverIsEnabled
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryScreensaverTimeoutValue
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryShouldWakeOnHardKey
import com.gardatix.stubs.panel.PanelTest
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The panel's screensaver settings, kept by the TSW firmware until now, move into the app when the
 * panel app starts (after its 15 s delay): the app takes the firmware's screensaver on/off,
 * timeout and wake-on-hard-key, and the firmware's own screensaver is switched off.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
class ScreensaverMigrationTest : PanelTest("tsw") {

    @Test
    fun screensaverSettingsMoveFromThePanelFirmwareIntoTheApp() {
        useClock()
        service.setDigital(join("DISPLAY_SCREENSAVER"), true)
        service.setAnalog(join("DISPLAY_TIMEOUT"), 10)
        service.setDigital(join("DISPLAY_HARDKEY_WAKES_LCD"), false)
        startApp()

        // The migration's 15 s delay runs on the computation clock, which the test moves on.
        await {
            clock.advanceTimeBy(15, TimeUnit.SECONDS)
            koin.get<QueryMigratedScreensaverSettings>()().blockingFirst()
        }
        assertEquals(true, koin.get<QueryScreensaverIsEnabled>()().blockingFirst())
        assertEquals(10L, koin.get<QueryScreensaverTimeoutValue>()().blockingFirst())
        assertEquals(false, koin.get<QueryShouldWakeOnHardKey>()().blockingFirst())
        // The firmware's own screensaver is switched off: the app runs it now.
        await {
            service.digital(join("DISPLAY_SCREENSAVER")) == false && service.analog(join("DISPLAY_TIMEOUT")) == 0 &&
                service.digital(join("DISPLAY_HARDKEY_WAKES_LCD")) == true
        }
    }
}
