/*
 * Registers the lights library with Koin: one shared LightsSource built from four injected
 * dependencies, and a set of room and load use cases built as singletons over it. Query use cases
 * are composed from each other, so a single QueryRoomLightLoads instance feeds the state query,
 * the combined query and the room level setter.
 */
@file:JvmName("LightsLibModuleKt")

package com.gardatix.phoenix.lightslib.di

import com.gardatix.phoenix.lightslib.source.LightsSource
import com.gardatix.phoenix.lightslib.source.LightsSourceImpl
import com.gardatix.phoenix.lightslib.translations.CommonLightTranslations
import com.gardatix.phoenix.lightslib.translations.CommonLightTranslationsImpl
import com.gardatix.phoenix.lightslib.usecase.BeginRoomLightsRampDown
import com.gardatix.phoenix.lightslib.usecase.BeginRoomLightsRampUp
import com.gardatix.phoenix.lightslib.usecase.DecrementRoomLights
import com.gardatix.phoenix.lightslib.usecase.IncrementRoomLights
import com.gardatix.phoenix.lightslib.usecase.QueryRoomLightLoadStates
import com.gardatix.phoenix.lightslib.usecase.QueryRoomLightLoads
import com.gardatix.phoenix.lightslib.usecase.QueryRoomLightLoadsWithState
import com.gardatix.phoenix.lightslib.usecase.SetLightLoadLevel
import com.gardatix.phoenix.lightslib.usecase.SetRoomLightLoadsLevel
import com.gardatix.phoenix.lightslib.usecase.StopRoomLightsRamp
import com.gardatix.phoenix.lightslib.usecase.SyncRoomLightLoadStates
import com.gardatix.phoenix.lightslib.usecase.TurnLightLoadOff
import com.gardatix.phoenix.lightslib.usecase.TurnLightLoadOn

import org.koin.core.qualifier.named
import org.koin.dsl.module

val lightsLibModule = module {
    // The first two arguments are resolved by type alone, the last two by name qualifier. A
    // missing definition surfaces as a Koin error when LightsSource is first resolved.
    single<LightsSource> {
        LightsSourceImpl(
            get(),
            get(),
            get(named("Pyng event dispatcher")),
            get(named("Pyng ready publisher"))
        )
    }

    single<CommonLightTranslations> {
        CommonLightTranslationsImpl(get())
    }

    single {
        BeginRoomLightsRampUp(get<LightsSource>())
    }

    single {
        BeginRoomLightsRampDown(get<LightsSource>())
    }

    single {
        StopRoomLightsRamp(get<LightsSource>())
    }

    single {
        IncrementRoomLights(get<LightsSource>())
    }

    single {
        DecrementRoomLights(get<LightsSource>())
    }

    // This is declared before QueryRoomLightLoads. Koin resolves get() only when this instance is
    // first requested, so the order of definitions inside the module does not matter.
    single {
        QueryRoomLightLoadsWithState(
            get<QueryRoomLightLoads>(),
            get<QueryRoomLightLoadStates>()
        )
    }

    single {
        QueryRoomLightLoads(get<LightsSource>())
    }

    single {
        QueryRoomLightLoadStates(
            get<LightsSource>(),
            get<QueryRoomLightLoads>()
        )
    }

    single {
        TurnLightLoadOn(get<LightsSource>())
    }

    single {
        TurnLightLoadOff(get<LightsSource>())
    }

    single {
        SetLightLoadLevel(get<LightsSource>())
    }

    // Receives the same QueryRoomLightLoads singleton as the query use cases above.
    single {
        SetRoomLightLoadsLevel(get<LightsSource>(), get<QueryRoomLightLoads>())
    }

    single {
        SyncRoomLightLoadStates(get<LightsSource>())
    }
}
