package com.gardatix.phoenix.settingslib

import android.content.Context
import com.gardatix.phoenix.hardkeycompositelib.model.HardKeyEvent
import com.gardatix.phoenix.hardkeycompositelib.usecase.QueryHardKeyEvents
import com.gardatix.phoenix.hardkeytypelib.model.HardKeyTypes
import com.gardatix.phoenix.settingslib.model.HardkeyBehaviorType.LIGHT_CONTROL
import com.gardatix.phoenix.settingslib.model.HardkeyBehaviorType.MEDIA_CONTROL
import com.gardatix.phoenix.settingslib.model.HardkeyBehaviorType.NO_FUNCTION
import com.gardatix.phoenix.settingslib.model.HardkeyBehaviorType.SHADE_CONTROL
import com.gardatix.phoenix.settingslib.source.TouchpanelSource
import com.gardatix.phoenix.settingslib.usecase.QueryAutoBrightness
import com.gardatix.phoenix.settingslib.usecase.QueryAvailableHardkeyBehaviors
import com.gardatix.phoenix.settingslib.usecase.QueryCurrentHardkeyBehavior
import com.gardatix.phoenix.settingslib.usecase.QueryMasterVolumeLevel
import com.gardatix.phoenix.settingslib.usecase.SetAutoBrightness
import com.gardatix.phoenix.settingslib.usecase.SetHardkeyBehavior
import com.gardatix.phoenix.settingslib.usecase.SetMasterVolume
import com.gardatix.phoenix.settingslib.usecase.TriggerPlayTest
import com.gardatix.phoenix.touchpanelsettingslib.model.TimeoutSelectionValue
import com.gardatix.phoenix.touchpanelsettingslib.usecase.QueryDisplayBrightness
import com.gardatix.phoenix.touchpanelsettingslib.usecase.QueryDisplayTimeout
import com.gardatix.phoenix.touchpanelsettingslib.usecase.QueryDoNotDisturb
import com.gardatix.phoenix.touchpanelsettingslib.usecase.SetDisplayBrightness
import com.gardatix.phoenix.touchpanelsettingslib.usecase.SetDisplayTimeout
import com.gardatix.phoenix.touchpanelsettingslib.usecase.SetDoNotDisturb
import com.gardatix.stubs.panel.PanelTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The panel settings of a started TSW panel (PhoenixTouchpanelApplication against the panel's
 * stand-ins), through the app's Koin: display brightness and auto-brightness, display timeout,
 * master volume and the play test, panel do-not-disturb, the hard keys, and the hard-key behaviour
 * in a room of the panel's home (the processor stand-in's). Each panel setting reaches the panel's
 * signal service as its join and comes back as the panel's feedback; the hard-key behaviour is
 * kept by the app.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
class PanelSettingsJobsTest : PanelTest("tsw") {

    @Test
    fun displayBrightnessAndAutoBrightnessGoToThePanelAndComeBack() {
        startApp()
        val brightness = latest(koin.get<QueryDisplayBrightness>()())
        koin.get<SetDisplayBrightness>()(50).blockingAwait()

        await { service.analog(join("DISPLAY_LCD_BRIGHTNESS_LEVEL")) == 32768 }
        await { brightness() == 50 }

        val autoBrightness = latest(koin.get<QueryAutoBrightness>()())
        koin.get<SetAutoBrightness>()(true).blockingAwait()
        await { service.digital(join("DISPLAY_AUTO_BRIGHTNESS")) == true }
        await { autoBrightness()?.isOn == true }
    }

    @Test
    fun displayTimeoutIsTheAppsScreensaverTimeout() {
        // The firmware-settings migration (15 s after the start) waits on the test's clock, which
        // stays put: the timeout set here is the only one.
        useClock()
        startApp()
        val timeout = latest(koin.get<QueryDisplayTimeout>()())
        koin.get<SetDisplayTimeout>()(TimeoutSelectionValue.FIVE_MINUTES).blockingAwait()

        await { timeout() == TimeoutSelectionValue.FIVE_MINUTES }
    }

    @Test
    fun masterVolumeAndThePlayTest() {
        startApp()
        val volume = latest(koin.get<QueryMasterVolumeLevel>()())
        koin.get<SetMasterVolume>()(40).blockingAwait()
        koin.get<TriggerPlayTest>()().blockingAwait()

        await { service.analog(join("SYSTEM_AUDIO_VOL_LEVEL")) == 26214 }
        await { volume() == 40 }
        await { service.digital(join("AUDIO_TEST_WAVE")) == true }
    }

    @Test
    fun doNotDisturbTogglesThePanelsSetting() {
        startApp()
        service.toggleOnPulse(join("INTERCOM_DO_NOT_DISTURB"))
        val doNotDisturb = latest(koin.get<QueryDoNotDisturb>()())
        koin.get<SetDoNotDisturb>()(true).blockingAwait()

        await { service.digital(join("INTERCOM_DO_NOT_DISTURB")) == true }
        await { doNotDisturb() == true }
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("PhoenixSystemPreferences", Context.MODE_PRIVATE)
        assertTrue(preferences.getBoolean("doNotDisturb", false))
    }

    @Test
    fun theEthernetAddressIsNotTheWifiAddress() {
        startApp()
        val ethernet = latest(koin.get<TouchpanelSource>().enetIpAddress().scan(emptyList<String>()) { seen, ip -> seen + ip.addr })
        service.setSerial(join("WIFI_IP_ADDRESS"), "192.168.1.20")
        service.setSerial(join("ENET_IP_ADDRESS"), "10.0.0.5")

        await { ethernet()?.lastOrNull() == "10.0.0.5" }
        assertFalse("192.168.1.20" in ethernet()!!)
    }

    @Test
    fun hardKeyBehaviourIsChosenAmongWhatTheRoomHas() {
        startApp()
        addHome()
        // The living room (1) has lights, shades and media; the kitchen (2) has lights and media.
        val livingRoomOffers = latest(koin.get<QueryAvailableHardkeyBehaviors>()(1))
        await { livingRoomOffers() == listOf(NO_FUNCTION, LIGHT_CONTROL, SHADE_CONTROL, MEDIA_CONTROL) }
        val livingRoom = latest(koin.get<QueryCurrentHardkeyBehavior>()(1))
        val kitchen = latest(koin.get<QueryCurrentHardkeyBehavior>()(2))
        await { livingRoom() == MEDIA_CONTROL && kitchen() == MEDIA_CONTROL }

        koin.get<SetHardkeyBehavior>()(SHADE_CONTROL).blockingAwait()
        await { livingRoom() == SHADE_CONTROL }
        // The kitchen has no shades: its hard key keeps the last behaviour it offers.
        assertEquals(MEDIA_CONTROL, kitchen())
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("PhoenixSystemPreferences", Context.MODE_PRIVATE)
        assertEquals(SHADE_CONTROL.displayOrder, preferences.getInt("hardkeyBehaviorType", -1))
    }

    @Test
    fun aHardKeyPressReachesTheApp() {
        startApp()
        val event = latest(koin.get<QueryHardKeyEvents>()())
        service.pressHardkey(join("HARDKEY_HOME"), 1)

        await { event() != null }
        assertEquals(HardKeyTypes.HOME, event()!!.hardKeyType)
        assertEquals(HardKeyEvent.Interaction.DOWN, event()!!.interaction)
    }
}
