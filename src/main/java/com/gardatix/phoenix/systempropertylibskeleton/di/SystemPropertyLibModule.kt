/*
 * Registers with Koin the pieces of the system-property library so they can be injected as
 * singletons. Two named lists tie each signal name to a constructor lambda and to a shared
 * BehaviorProcessor. The source is built from two named maps and one dependency found by type.
 * Each use case is then built around a single dependency that Koin resolves by type.
 */
package com.gardatix.phoenix.systempropertylibskeleton.di

import com.gardatix.phoenix.systempropertylibskeleton.model.SystemProperty
import com.gardatix.phoenix.systempropertylibskeleton.source.SystemPropertySource
import com.gardatix.phoenix.systempropertylibskeleton.source.SystemPropertySourceImpl
import com.gardatix.phoenix.systempropertylibskeleton.usecase.EnterSetup
import com.gardatix.phoenix.systempropertylibskeleton.usecase.PulseSystemProperty
import com.gardatix.phoenix.systempropertylibskeleton.usecase.QueryProximitySensorActive
import com.gardatix.phoenix.systempropertylibskeleton.usecase.QuerySystemBacklightOff
import com.gardatix.phoenix.systempropertylibskeleton.usecase.QueryWifiIpAddress
import com.gardatix.phoenix.systempropertylibskeleton.usecase.SetLanguage
import com.gardatix.phoenix.systempropertylibskeleton.usecase.SetSystemBacklightOff
import com.gardatix.phoenix.systempropertylibskeleton.usecase.SetSystemPropertyValue
import com.gardatix.phoenix.systempropertylibskeleton.usecase.SetTimeZoneId
import io.reactivex.processors.BehaviorProcessor
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * These strings are Koin qualifiers: the two list names are registered below, while the two map
 * names are only looked up when the source is built.
 */
const val SYSTEM_PROPERTY_SIGNAL_NAME_TO_OBJECT_LIST = "SYSTEM_PROPERTY_SIGNAL_NAME_TO_OBJECT_LIST"
const val SYSTEM_PROPERTY_SIGNAL_NAME_TO_OBJECT_MAP  = "SYSTEM_PROPERTY_SIGNAL_NAME_TO_OBJECT_MAP"
const val SYSTEM_PROPERTY_SIGNAL_NAME_TO_PROCESSOR_LIST = "SYSTEM_PROPERTY_SIGNAL_NAME_TO_PROCESSOR_LIST"
const val SYSTEM_PROPERTY_SIGNAL_NAME_TO_PROCESSOR_MAP  = "SYSTEM_PROPERTY_SIGNAL_NAME_TO_PROCESSOR_MAP"


/**
 * Modules for the SystemProperty library
 */
val SystemPropertyLibModule = module {
    // The star projection hides each lambda's argument type, so a caller must pass the type it
    // declares; for example, "SYSTEM_BACKLIGHT_OFF" with true yields SystemBacklightOff(true).
    single<List<Pair<String, Function1<*, SystemProperty>>>>(named(SYSTEM_PROPERTY_SIGNAL_NAME_TO_OBJECT_LIST)) {
        listOf(
                "SYSTEM_BACKLIGHT_OFF" to {
                    value: Boolean -> SystemProperty.SystemBacklightOff(value)
                },
                "WIFI_IP_ADDRESS" to {
                    ipAddress: String -> SystemProperty.WifiIpAddress(ipAddress)
                }
        )
    }

    // Because this is a single, each name keeps one shared BehaviorProcessor for the whole app,
    // and it replays its latest SystemProperty to new subscribers.
    single<List<Pair<String, BehaviorProcessor<SystemProperty>>>>(named(SYSTEM_PROPERTY_SIGNAL_NAME_TO_PROCESSOR_LIST)) {
        listOf(
                "SYSTEM_BACKLIGHT_OFF" to BehaviorProcessor.create(),
                "WIFI_IP_ADDRESS" to BehaviorProcessor.create()
        )
    }

    // Constructor arguments are matched by position: the object map, then a dependency resolved
    // only by type, then the processor map.
    single<SystemPropertySource> {
        SystemPropertySourceImpl(
                get(named(SYSTEM_PROPERTY_SIGNAL_NAME_TO_OBJECT_MAP)),
                get(),
                get(named(SYSTEM_PROPERTY_SIGNAL_NAME_TO_PROCESSOR_MAP)))
    }

    // Each use case is created once and shared wherever it is injected.
    single {
        PulseSystemProperty(get())
    }

    single {
        SetSystemPropertyValue(get())
    }

    single {
        SetLanguage(get())
    }

    single {
        SetTimeZoneId(get())
    }

    single {
        QuerySystemBacklightOff(get())
    }

    single {
        SetSystemBacklightOff(get())
    }

    single {
        EnterSetup(get())
    }

    single {
        QueryWifiIpAddress(get())
    }

    single {
        QueryProximitySensorActive(get())
    }
}
