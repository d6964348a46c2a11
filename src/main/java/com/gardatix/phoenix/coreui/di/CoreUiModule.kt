/*
 * Registers Koin singletons for color mode handling and dialog anchor views, binding each
 * interface to its implementation so every consumer shares one instance. Two of them take a
 * scheduler qualified as "BACKGROUND_SCHEDULER", so resolving them fails unless some loaded module
 * provides it.
 */
package com.gardatix.phoenix.coreui.di

import android.content.Context
import com.gardatix.phoenix.coreui.theme.ColorModeInfo
import com.gardatix.phoenix.coreui.theme.ColorModeInfoImpl
import com.gardatix.phoenix.coreui.theme.mapper.ColorModeMapper
import com.gardatix.phoenix.coreui.theme.mapper.ColorModeMapperImpl
import com.gardatix.phoenix.coreui.theme.usecase.QueryActiveColorMode
import com.gardatix.phoenix.coreui.theme.usecase.QueryAppColorMode
import com.gardatix.phoenix.coreui.theme.usecase.SetColorMode
import com.gardatix.phoenix.coreui.util.DialogAnchorViewsSource
import com.gardatix.phoenix.coreui.util.DialogAnchorViewsSourceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val coreUiModule: Module = module {
    single<DialogAnchorViewsSource> { DialogAnchorViewsSourceImpl(get(named("BACKGROUND_SCHEDULER")))  }
    single<ColorModeInfo> {
        // Because the definition is a single, the private preferences file is opened once and
        // reused by the cached ColorModeInfoImpl.
        val sharedPreferences = androidContext().getSharedPreferences(
            "ColorModeSharedPreferences", Context.MODE_PRIVATE
        )
        ColorModeInfoImpl(sharedPreferences, get(), get(named("BACKGROUND_SCHEDULER")))
    }
    single<ColorModeMapper> { ColorModeMapperImpl() }
    // Each get() is resolved by type from the constructor parameter at that position.
    single { QueryAppColorMode(get(), get()) }
    single { QueryActiveColorMode(get()) }
    single { SetColorMode(get()) }
}
