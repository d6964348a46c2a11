package com.gardatix.phoenix.settingslib

import com.gardatix.phoenix.app.PhoenixTouchpanelApplication
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryMigratedScreensaverSettings
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryScreensaverIsEnabled
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryScreensaverTimeoutValue
import com.gardatix.phoenix.screensavercompositelib.usecase.QueryShouldWakeOnHardKey
import com.gardatix.stubs.panel.PANEL_NATIVE_PACKAGES_CIP
import com.gardatix.stubs.panel.PANEL_NATIVE_PACKAGES_CRESSTORE
import com.gardatix.stubs.panel.PANEL_NATIVE_PACKAGES_SECURE_STORAGE
import com.gardatix.stubs.panel.PanelStandIns
import com.gardatix.stubs.panel.PanelStandIns.await
import com.gardatix.stubs.panel.PanelStandIns.join
import com.gardatix.stubs.panel.ShadowConnectionMgrIplink
import com.gardatix.stubs.panel.ShadowCresStoreWrapper
import com.gardatix.stubs.panel.ShadowSecureStorageWrapper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The panel's screensaver settings, kept by the TSW firmware until now, move into the app when the
 * panel app starts (after its 15 s delay): the app takes the firmware's screensaver on/off,
 * timeout and wake-on-hard-key, and the firmware's own screensaver is switched off.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(
    application = PhoenixTouchpanelApplication::class,
    instrumentedPackages = [PANEL_NATIVE_PACKAGES_CIP, PANEL_NATIVE_PACKAGES_CRESSTORE, PANEL_NATIVE_PACKAGES_SECURE_STORAGE],
    shadows = [ShadowConnectionMgrIplink::class, ShadowCresStoreWrapper::class, ShadowSecureStorageWrapper::class]
)
class ScreensaverMigrationTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = PanelStandIns.start("tsw")

        @AfterClass
        @JvmStatic
        fun stopStandIns() = PanelStandIns.stop()
    }

    private val koin get() = GlobalContext.get().koin
    private val service get() = PanelStandIns.signalService
    private val clock = TestScheduler()

    @After
    fun tearDown() {
        stopKoin()
        RxJavaPlugins.setComputationSchedulerHandler(null)
    }

    @Test
    fun screensaverSettingsMoveFromThePanelFirmwareIntoTheApp() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        service.setDigital(join("DISPLAY_SCREENSAVER"), true)
        service.setAnalog(join("DISPLAY_TIMEOUT"), 10)
        service.setDigital(join("DISPLAY_HARDKEY_WAKES_LCD"), false)
        PanelStandIns.startApp()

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
