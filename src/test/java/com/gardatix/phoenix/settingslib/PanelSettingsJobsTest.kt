package com.gardatix.phoenix.settingslib

import android.content.Context
import com.gardatix.phoenix.app.PhoenixTouchpanelApplication
import com.gardatix.phoenix.hardkeycompositelib.model.HardKeyEvent
import com.gardatix.phoenix.hardkeycompositelib.usecase.QueryHardKeyEvents
import com.gardatix.phoenix.hardkeytypelib.model.HardKeyTypes
import com.gardatix.phoenix.settingslib.usecase.QueryMasterVolumeLevel
import com.gardatix.phoenix.settingslib.usecase.SetMasterVolume
import com.gardatix.phoenix.settingslib.usecase.TriggerPlayTest
import com.gardatix.phoenix.touchpanelsettingslib.usecase.QueryDisplayBrightness
import com.gardatix.phoenix.touchpanelsettingslib.usecase.QueryDoNotDisturb
import com.gardatix.phoenix.touchpanelsettingslib.usecase.SetDisplayBrightness
import com.gardatix.phoenix.touchpanelsettingslib.usecase.SetDoNotDisturb
import com.gardatix.stubs.panel.PANEL_NATIVE_PACKAGES_CIP
import com.gardatix.stubs.panel.PANEL_NATIVE_PACKAGES_CRESSTORE
import com.gardatix.stubs.panel.PANEL_NATIVE_PACKAGES_SECURE_STORAGE
import com.gardatix.stubs.panel.PanelStandIns
import com.gardatix.stubs.panel.PanelStandIns.await
import com.gardatix.stubs.panel.PanelStandIns.join
import com.gardatix.stubs.panel.ShadowConnectionMgrIplink
import com.gardatix.stubs.panel.ShadowCresStoreWrapper
import com.gardatix.stubs.panel.ShadowSecureStorageWrapper
import io.reactivex.Flowable
import java.util.concurrent.atomic.AtomicReference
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The panel settings of a started TSW panel (PhoenixTouchpanelApplication against the panel's
 * stand-ins), through the app's Koin: display brightness, master volume and the play test, panel
 * do-not-disturb, and the hard keys. Each setting reaches the panel's signal service as its join
 * and comes back as the panel's feedback.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(
    application = PhoenixTouchpanelApplication::class,
    instrumentedPackages = [PANEL_NATIVE_PACKAGES_CIP, PANEL_NATIVE_PACKAGES_CRESSTORE, PANEL_NATIVE_PACKAGES_SECURE_STORAGE],
    shadows = [ShadowConnectionMgrIplink::class, ShadowCresStoreWrapper::class, ShadowSecureStorageWrapper::class]
)
class PanelSettingsJobsTest {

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

    @After
    fun tearDown() = stopKoin()

    private fun <T : Any> latest(source: Flowable<T>): () -> T? {
        val value = AtomicReference<T>()
        source.subscribe { value.set(it) }
        return { value.get() }
    }

    @Test
    fun displayBrightnessGoesToThePanelAndComesBack() {
        PanelStandIns.startApp()
        val brightness = latest(koin.get<QueryDisplayBrightness>()())
        koin.get<SetDisplayBrightness>()(50).blockingAwait()

        await { service.analog(join("DISPLAY_LCD_BRIGHTNESS_LEVEL")) == 32768 }
        await { brightness() == 50 }
    }

    @Test
    fun masterVolumeAndThePlayTest() {
        PanelStandIns.startApp()
        val volume = latest(koin.get<QueryMasterVolumeLevel>()())
        koin.get<SetMasterVolume>()(40).blockingAwait()
        koin.get<TriggerPlayTest>()().blockingAwait()

        await { service.analog(join("SYSTEM_AUDIO_VOL_LEVEL")) == 26214 }
        await { volume() == 40 }
        await { service.digital(join("AUDIO_TEST_WAVE")) == true }
    }

    @Test
    fun doNotDisturbTogglesThePanelsSetting() {
        PanelStandIns.startApp()
        service.toggleOnPulse(join("INTERCOM_DO_NOT_DISTURB"))
        val doNotDisturb = latest(koin.get<QueryDoNotDisturb>()())
        koin.get<SetDoNotDisturb>()(true).blockingAwait()

        await { service.digital(join("INTERCOM_DO_NOT_DISTURB")) == true }
        await { doNotDisturb() == true }
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("PhoenixSystemPreferences", Context.MODE_PRIVATE)
        assertTrue(preferences.getBoolean("doNotDisturb", false))
    }

    @Test
    fun aHardKeyPressReachesTheApp() {
        PanelStandIns.startApp()
        val event = latest(koin.get<QueryHardKeyEvents>()())
        service.pressHardkey(join("HARDKEY_HOME"), 1)

        await { event() != null }
        assertEquals(HardKeyTypes.HOME, event()!!.hardKeyType)
        assertEquals(HardKeyEvent.Interaction.DOWN, event()!!.interaction)
    }
}
