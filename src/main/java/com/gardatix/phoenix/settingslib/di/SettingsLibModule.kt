/*
 * Registers the settings library's query and set use cases, its data sources and its translation
 * helper as Koin singletons. Each `get()` asks Koin for a constructor argument by the parameter's
 * type. Koin resolves that argument when the definition is first requested, so the order of
 * definitions inside the block does not matter. Any type that is neither declared here nor in
 * another loaded module fails at runtime with a Koin resolution error, not at compile time.
 */
package com.gardatix.phoenix.settingslib.di

import com.gardatix.phoenix.settingslib.source.DoNotDistrubPropertyStorageImpl
import com.gardatix.phoenix.settingslib.source.DoNotDisturbPropertyStorage
import com.gardatix.phoenix.settingslib.source.HardkeyBehaviorSelector
import com.gardatix.phoenix.settingslib.source.HardkeyBehaviorSelectorImpl
import com.gardatix.phoenix.settingslib.source.TouchPanelSettingsSourceImpl
import com.gardatix.phoenix.settingslib.source.TouchpanelSource
import com.gardatix.phoenix.settingslib.source.TouchpanelSourceImpl
import com.gardatix.phoenix.settingslib.source.TswPropertyFlowable
import com.gardatix.phoenix.settingslib.usecase.EnableOrDisableScreensaverInFirmware
import com.gardatix.phoenix.settingslib.usecase.QueryApplicationVersion
import com.gardatix.phoenix.settingslib.usecase.QueryAutoBrightness
import com.gardatix.phoenix.settingslib.usecase.QueryAvailableHardkeyBehaviors
import com.gardatix.phoenix.settingslib.usecase.QueryBacklightOff
import com.gardatix.phoenix.settingslib.usecase.QueryCurrentHardkeyBehavior
import com.gardatix.phoenix.settingslib.usecase.QueryDisplayTimeoutInFirmware
import com.gardatix.phoenix.settingslib.usecase.QueryDoNotDisturbImpl
import com.gardatix.phoenix.settingslib.usecase.QueryFirmwareVersion
import com.gardatix.phoenix.settingslib.usecase.QueryHardkeyWakeInFirmware
import com.gardatix.phoenix.settingslib.usecase.QueryMasterVolumeLevel
import com.gardatix.phoenix.settingslib.usecase.QueryMasterVolumeMute
import com.gardatix.phoenix.settingslib.usecase.QueryMediaVolumeMute
import com.gardatix.phoenix.settingslib.usecase.QueryScreensaverEnabledInFirmware
import com.gardatix.phoenix.settingslib.usecase.QuerySystemLanguage
import com.gardatix.phoenix.settingslib.usecase.QueryTswSonosAppForward
import com.gardatix.phoenix.settingslib.usecase.QueryVirtualToolbarEnabled
import com.gardatix.phoenix.settingslib.usecase.QueryVirtualToolbarTimeout
import com.gardatix.phoenix.settingslib.usecase.QueryVirtualToolbarTimeoutSelectionValues
import com.gardatix.phoenix.settingslib.usecase.SetAutoBrightness
import com.gardatix.phoenix.settingslib.usecase.SetDisplayTimeoutImpl
import com.gardatix.phoenix.settingslib.usecase.SetDisplayTimeoutInFirmware
import com.gardatix.phoenix.settingslib.usecase.SetDoNotDisturbImpl
import com.gardatix.phoenix.settingslib.usecase.SetHardkeyBehavior
import com.gardatix.phoenix.settingslib.usecase.SetHardkeyWakeInFirmware
import com.gardatix.phoenix.settingslib.usecase.SetMasterMute
import com.gardatix.phoenix.settingslib.usecase.SetMasterVolume
import com.gardatix.phoenix.settingslib.usecase.SetMediaVolumeMute
import com.gardatix.phoenix.settingslib.usecase.SetScreensaverImpl
import com.gardatix.phoenix.settingslib.usecase.SetVirtualToolbarEnabled
import com.gardatix.phoenix.settingslib.usecase.SetVirtualToolbarTimeout
import com.gardatix.phoenix.settingslib.usecase.TriggerPlayTest
import com.gardatix.phoenix.settingslib.util.SettingsLibTranslation
import com.gardatix.phoenix.settingslib.util.SettingsLibTranslationImpl
import com.gardatix.phoenix.touchpanelsettingslib.source.TouchPanelSettingsSource
import com.gardatix.phoenix.touchpanelsettingslib.usecase.QueryDoNotDisturb
import com.gardatix.phoenix.touchpanelsettingslib.usecase.SetDisplayTimeout
import com.gardatix.phoenix.touchpanelsettingslib.usecase.SetDoNotDisturb
import com.gardatix.phoenix.touchpanelsettingslib.usecase.SetScreensaver

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Every `single` gives one shared instance per Koin context, so state held by a use case or source
 * is seen by all its consumers.
 */
val settingsLibModule: Module = module {
    // The three arguments are resolved independently by type; if two parameters share a type they
    // receive the same singleton.
    single { QueryAvailableHardkeyBehaviors(get(), get(), get()) }
    single { QueryCurrentHardkeyBehavior(get(), get()) }
    // The explicit type argument binds this definition to the QueryDoNotDisturb interface only, so
    // consumers must inject QueryDoNotDisturb; requesting QueryDoNotDisturbImpl directly finds no
    // definition.
    single<QueryDoNotDisturb> { QueryDoNotDisturbImpl(get()) }
    single { QueryAutoBrightness(get()) }
    single { QueryHardkeyWakeInFirmware(get()) }
    single { QueryMediaVolumeMute(get()) }
    single { QueryMasterVolumeMute(get()) }
    single { QueryMasterVolumeLevel(get()) }
    single { QueryFirmwareVersion(get()) }
    // Takes no dependencies, so it can be created without any other module being loaded.
    single { QueryApplicationVersion() }
    single { QueryVirtualToolbarEnabled(get()) }
    single { QueryVirtualToolbarTimeout(get()) }
    // Also built with no dependencies, unlike QueryVirtualToolbarTimeout above, which takes one.
    single { QueryVirtualToolbarTimeoutSelectionValues() }
    // Bound under the SetDoNotDisturb interface from the touchpanelsettingslib package, so callers
    // in that package get this library's implementation without referring to it.
    single<SetDoNotDisturb> { SetDoNotDisturbImpl(get()) }
    single { SetHardkeyBehavior(get()) }
    single { SetAutoBrightness(get()) }
    single { SetDisplayTimeoutInFirmware(get()) }
    single { SetHardkeyWakeInFirmware(get()) }
    single { SetMediaVolumeMute(get()) }
    single { SetMasterMute(get()) }
    single { SetMasterVolume(get()) }
    single { SetVirtualToolbarEnabled(get()) }
    single { SetVirtualToolbarTimeout(get()) }
    single { TriggerPlayTest(get()) }
    single { QueryBacklightOff(get()) }
    single { QuerySystemLanguage(get()) }
    single { QueryDisplayTimeoutInFirmware(get()) }
    single { QueryScreensaverEnabledInFirmware(get()) }
    single { EnableOrDisableScreensaverInFirmware(get()) }
    // SetScreensaver and SetDisplayTimeout on the next line are bound the same way: the interface
    // from touchpanelsettingslib, the implementation from this library.
    single<SetScreensaver> { SetScreensaverImpl(get()) }
    single<SetDisplayTimeout> { SetDisplayTimeoutImpl(get()) }
    single<SettingsLibTranslation> { SettingsLibTranslationImpl(get()) }
    single { QueryTswSonosAppForward(get()) }
    // The source-layer bindings start here, and each is registered under its interface type.
    single<HardkeyBehaviorSelector> { HardkeyBehaviorSelectorImpl(get()) }
    // The implementation class name is used exactly as declared; renaming either side requires
    // updating this reference.
    single<DoNotDisturbPropertyStorage> { DoNotDistrubPropertyStorageImpl(get()) }
    single<TouchpanelSource> { TouchpanelSourceImpl(get(), get(), get()) }
    // Registered under its concrete type, so consumers inject TswPropertyFlowable itself rather
    // than an interface.
    single { TswPropertyFlowable(get(), get(), get()) }
    // Supplies the TouchPanelSettingsSource interface from the touchpanelsettingslib package, so
    // that package's use cases resolve against this implementation.
    single<TouchPanelSettingsSource> { TouchPanelSettingsSourceImpl(get(), get()) }
}
