/*
 * Builds the Koin dependency graph for the shades library: one data source, one translations
 * object, and the room-level, shade-level and query use cases, all as singletons. Koin creates
 * each single on first request and then reuses it, so every consumer shares one instance. Each
 * get() looks up a definition by the constructor parameter's type, so other loaded modules must
 * supply the unqualified types and the two named definitions.
 */
package com.gardatix.phoenix.shadeslib.di

import com.gardatix.phoenix.shadeslib.source.ShadesSource
import com.gardatix.phoenix.shadeslib.source.ShadesSourceImpl
import com.gardatix.phoenix.shadeslib.translations.CommonShadesTranslations
import com.gardatix.phoenix.shadeslib.translations.CommonShadesTranslationsImpl
import com.gardatix.phoenix.shadeslib.usecase.QueryIsAnyShadeOpen
import com.gardatix.phoenix.shadeslib.usecase.QueryRoomShadeStates
import com.gardatix.phoenix.shadeslib.usecase.QueryRoomShades
import com.gardatix.phoenix.shadeslib.usecase.QueryRoomShadesSubsystem
import com.gardatix.phoenix.shadeslib.usecase.QueryRoomShadesWithState
import com.gardatix.phoenix.shadeslib.usecase.QueryShadeErrorState
import com.gardatix.phoenix.shadeslib.usecase.QueryShadeStatesFromGroup
import com.gardatix.phoenix.shadeslib.usecase.QueryShadesFromGroup
import com.gardatix.phoenix.shadeslib.usecase.QueryShadesWithStatesFromGroup
import com.gardatix.phoenix.shadeslib.usecase.QuerySupportsShadeGrouping
import com.gardatix.phoenix.shadeslib.usecase.ShouldShowShadesSubsystem
import com.gardatix.phoenix.shadeslib.usecase.rooms.BeginRoomShadesRampDown
import com.gardatix.phoenix.shadeslib.usecase.rooms.BeginRoomShadesRampUp
import com.gardatix.phoenix.shadeslib.usecase.rooms.DecrementRoomShades
import com.gardatix.phoenix.shadeslib.usecase.rooms.IncrementRoomShades
import com.gardatix.phoenix.shadeslib.usecase.rooms.StopRoomShadesRamp
import com.gardatix.phoenix.shadeslib.usecase.rooms.SyncRoomShadeStates
import com.gardatix.phoenix.shadeslib.usecase.shades.BeginShadesRampDown
import com.gardatix.phoenix.shadeslib.usecase.shades.BeginShadesRampUp
import com.gardatix.phoenix.shadeslib.usecase.shades.DecrementShades
import com.gardatix.phoenix.shadeslib.usecase.shades.IncrementShades
import com.gardatix.phoenix.shadeslib.usecase.shades.StopShadesRamp
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The definitions take effect only once this module value is loaded into a Koin application.
 */
val shadesLibModule = module {
    // The explicit ShadesSource type binds this definition to the interface, so asking for
    // ShadesSourceImpl directly would not resolve. The two qualified lookups match only
    // definitions declared with exactly these name strings; a mismatch shows up as a resolution
    // error when the source is first created.
    single<ShadesSource> { ShadesSourceImpl(get(), get(), get(named("Pyng event dispatcher")), get(named("Pyng ready publisher"))) }
    single<CommonShadesTranslations> { CommonShadesTranslationsImpl(get()) }
    // Definitions without a type argument are bound to their own class, so consumers inject these
    // use cases by their concrete type.
    single { BeginRoomShadesRampUp(get()) }
    single { BeginRoomShadesRampDown(get()) }
    single { IncrementRoomShades(get()) }
    single { DecrementRoomShades(get()) }
    single { StopRoomShadesRamp(get()) }
    single { BeginShadesRampUp(get()) }
    single { BeginShadesRampDown(get()) }
    single { IncrementShades(get()) }
    single { DecrementShades(get()) }
    single { StopShadesRamp(get()) }
    single { SyncRoomShadeStates(get()) }
    single { QueryIsAnyShadeOpen(get()) }
    single { ShouldShowShadesSubsystem(get()) }
    single { QueryRoomShades(get()) }
    single { QueryShadeErrorState(get()) }
    // Each get() here resolves on its own by the matching parameter's type, so the definitions it
    // needs may sit anywhere in the loaded modules.
    single { QueryRoomShadeStates(get(), get()) }
    single { QueryRoomShadesWithState(get(), get()) }
    single { QueryRoomShadesSubsystem(get(), get(), get()) }
    single { QueryShadesFromGroup(get()) }
    single { QueryShadeStatesFromGroup(get()) }
    single { QueryShadesWithStatesFromGroup(get(), get(), get()) }
    single { QuerySupportsShadeGrouping(get()) }
}
