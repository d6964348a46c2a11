package com.gardatix.phoenix.settingslib

import android.content.Context
import android.provider.Settings
import com.gardatix.phoenix.app.PhoenixMobileApplication
import com.gardatix.phoenix.settingslib.usecase.QueryApplicationVersion
import com.gardatix.phoenix.touchpanelsettingslib.usecase.QueryDoNotDisturb
import com.gardatix.phoenix.touchpanelsettingslib.usecase.SetDoNotDisturb
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The settings that settingslib offers on the phone, through the phone app's Koin: do-not-disturb
 * is kept in the app's preferences (the phone has no panel to hold it, so the panel's value reads
 * as off), and the app version.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = PhoenixMobileApplication::class)
class PhoneSettingsTest {

    private val koin get() = GlobalContext.get().koin

    @After
    fun tearDown() = stopKoin()

    @Test
    fun doNotDisturbIsStoredAndThePanelValueReadsOffOnThePhone() {
        // A phone has a device name; the app's device information carries it.
        Settings.Global.putString(null, Settings.Global.DEVICE_NAME, "Test phone")
        RuntimeEnvironment.getApplication()
        koin.get<SetDoNotDisturb>()(true).blockingAwait()

        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("PhoenixSystemPreferences", Context.MODE_PRIVATE)
        assertTrue(preferences.getBoolean("doNotDisturb", false))
        assertFalse(koin.get<QueryDoNotDisturb>()().blockingFirst())
        assertEquals("1.15.3r", koin.get<QueryApplicationVersion>()().blockingFirst())
    }
}
