package com.gardatix.phoenix.settingslib.di

import com.gardatix.phoenix.settingslib.usecase.QueryApplicationVersion
import com.gardatix.phoenix.settingslib.usecase.QueryAvailableHardkeyBehaviors
import com.gardatix.phoenix.settingslib.usecase.QueryCurrentHardkeyBehavior
import com.gardatix.phoenix.settingslib.usecase.QueryVirtualToolbarEnabled
import com.gardatix.phoenix.settingslib.usecase.QueryVirtualToolbarTimeout
import com.gardatix.phoenix.settingslib.usecase.QueryVirtualToolbarTimeoutSelectionValues
import com.gardatix.phoenix.settingslib.usecase.SetAutoBrightness
import com.gardatix.phoenix.settingslib.usecase.SetDisplayTimeoutInFirmware
import com.gardatix.phoenix.settingslib.usecase.SetDoNotDisturbImpl
import com.gardatix.phoenix.settingslib.usecase.SetHardkeyBehavior
import com.gardatix.phoenix.settingslib.usecase.SetHardkeyWakeInFirmware
import com.gardatix.phoenix.settingslib.usecase.SetMasterMute
import com.gardatix.phoenix.settingslib.usecase.SetMediaVolumeMute
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Each single is built lazily on first request and then shared for the life of the Koin container.
 * Each get() resolves its argument by type when the instance is first built, so the order of
 * definitions does not matter.
 */
val settingsLibModule: Module = module {
    // Light subsystem, shades subsystem and media room lookup
    single { QueryAvailableHardkeyBehaviors(get(), get(), get()) }
    single { QueryCurrentHardkeyBehavior(get(), get()) }
    single { QueryApplicationVersion() }
    single { QueryVirtualToolbarEnabled(get()) }
    single { QueryVirtualToolbarTimeout(get()) }
    single { QueryVirtualToolbarTimeoutSelectionValues() }
    // Registered under the concrete type only, since no other type is bound here.
    single { SetDoNotDisturbImpl(get()) }
    single { SetHardkeyBehavior(get()) }
    single { SetAutoBrightness(get()) }
    single { SetDisplayTimeoutInFirmware(get()) }
    single { SetHardkeyWakeInFirmware(get()) }
    single { SetMediaVolumeMute(get()) }
    single { SetMasterMute(get()) }
}
