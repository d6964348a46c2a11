/*
 * Registers the touch panel settings use cases with Koin so other code can inject them. Each
 * single block builds one shared instance when it is first requested, and get() fills its
 * constructor argument from any loaded module that defines that type.
 */
package com.gardatix.phoenix.touchpanelsettingslib.di

import com.gardatix.phoenix.touchpanelsettingslib.usecase.QueryDisplayBrightness
import com.gardatix.phoenix.touchpanelsettingslib.usecase.QueryDisplayTimeout
import com.gardatix.phoenix.touchpanelsettingslib.usecase.QueryDisplayTimeoutSelectionValues
import com.gardatix.phoenix.touchpanelsettingslib.usecase.QueryMediaVolumeLevel
import com.gardatix.phoenix.touchpanelsettingslib.usecase.QueryScreensaver
import com.gardatix.phoenix.touchpanelsettingslib.usecase.SetDisplayBrightness
import com.gardatix.phoenix.touchpanelsettingslib.usecase.SetMediaVolume
import org.koin.dsl.module

val TouchPanelSettingsLibModule = module {
    // If no loaded module supplies the argument type, resolution fails when this is first
    // injected, not when the module is loaded.
    single { QueryDisplayTimeout(get()) }
    single { QueryDisplayTimeoutSelectionValues() }
    single { QueryDisplayBrightness(get()) }
    single { SetDisplayBrightness(get()) }
    single { QueryScreensaver(get()) }
    single { SetMediaVolume(get()) }
    single { QueryMediaVolumeLevel(get()) }
}
