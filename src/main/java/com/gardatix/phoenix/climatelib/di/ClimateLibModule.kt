/*
 * Wires the climate library into Koin. The raw ClimateSourceImpl is bound under a qualifier and
 * wrapped by one shared OptimisticClimateSourceImpl, which is also offered under a second
 * ClimateSource name. The use cases are factories, so each injection builds a new instance, but
 * all of them draw on the same singleton sources. The last block registers definitions passed as
 * values rather than inline lambdas.
 */
package com.gardatix.phoenix.climatelib.di

import com.gardatix.phoenix.climatelib.resources.ClimateResources
import com.gardatix.phoenix.climatelib.source.ClimateSource
import com.gardatix.phoenix.climatelib.source.ClimateSourceImpl
import com.gardatix.phoenix.climatelib.source.OptimisticClimateSource
import com.gardatix.phoenix.climatelib.source.OptimisticClimateSourceImpl
import com.gardatix.phoenix.climatelib.usecase.ExecutePendingScheduledSetpointCommands
import com.gardatix.phoenix.climatelib.usecase.QueryCurrentThermostatUnit
import com.gardatix.phoenix.climatelib.usecase.QueryIsMoreThanOneThermostatAvailable
import com.gardatix.phoenix.climatelib.usecase.QuerySupportedThermostatSetpoints
import com.gardatix.phoenix.climatelib.usecase.QueryThermostatName
import com.gardatix.phoenix.climatelib.usecase.QueryThermostatSchedules
import com.gardatix.phoenix.climatelib.usecase.QueryThermostatWithState
import com.gardatix.phoenix.climatelib.usecase.QueryThermostatsWithState
import com.gardatix.phoenix.climatelib.usecase.ScheduleSetSetpoint
import com.gardatix.phoenix.climatelib.usecase.SetThermostatSetpoint
import com.gardatix.phoenix.climatelib.usecase.ShouldShowThermostatWarning
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Both sources are bound to the ClimateSource type, so these qualifiers are what tell Koin which
 * one a get() call means.
 */
private const val CLIMATE_SOURCE = "CLIMATE_SOURCE"
private const val OPTIMISTIC_CLIMATE_SOURCE = "OPTIMISTIC_CLIMATE_SOURCE"

val climateLibModule = module {
    // Single: each ClimateSourceImpl registers the climate event consumers, and the event
    // dispatcher keeps one consumer per event, so a second instance would take the events away
    // from the one the optimistic source reads.
    single<ClimateSource>(named(CLIMATE_SOURCE)) {
        // The first two arguments are resolved by type alone; the dispatcher and ready publisher
        // must exist under exactly these string qualifiers or resolution fails when the source is
        // first created.
        ClimateSourceImpl(
            get(),
            get(),
            get(named("Pyng event dispatcher")),
            get(named("Pyng ready publisher"))
        )
    }

    // Unqualified, so any plain get<OptimisticClimateSource>() gets this one instance; it wraps
    // the raw source by qualifier and takes two separately named schedulers.
    single<OptimisticClimateSource> {
        OptimisticClimateSourceImpl(
            get(named(CLIMATE_SOURCE)),
            get(),
            get(named("BACKGROUND_SCHEDULER")),
            get(named("SERIAL_BACKGROUND_SCHEDULER"))
        )
    }

    // The optimistic source is also offered as a plain ClimateSource under its own name
    factory<ClimateSource>(named(OPTIMISTIC_CLIMATE_SOURCE)) { get<OptimisticClimateSource>() }

    // Reads the thermostats and their states through the use cases below, which take the shared
    // optimistic source.
    factory { QueryThermostatsWithState(get(), get()) }

    factory { QueryThermostatWithState(get()) }

    factory { QueryThermostatName(get()) }

    factory { QueryThermostatSchedules(get()) }

    factory { QuerySupportedThermostatSetpoints(get()) }

    factory { QueryCurrentThermostatUnit(get()) }

    factory { QueryIsMoreThanOneThermostatAvailable(get()) }

    factory { ShouldShowThermostatWarning(get()) }

    // Asking for the optimistic source through its ClimateSource qualifier gives this use case
    // only the ClimateSource interface while still reaching the shared optimistic singleton.
    factory {
        SetThermostatSetpoint(
            get(named(OPTIMISTIC_CLIMATE_SOURCE)),
            get(named("Pyng ready with delay"))
        )
    }

    factory { ScheduleSetSetpoint(get()) }

    factory { ExecutePendingScheduledSetpointCommands(get()) }

    // Each value here is a ready-made definition function of the type Koin expects; as factories
    // they build a new instance on every resolution.
    factory(definition = QueryAllThermostatsDefinition)
    factory(definition = QueryAllThermostatStatesDefinition)
    factory(definition = QueryOnlineThermostatCountProvider)
    factory(definition = QueryRoomThermostatsWithStateProvider)
    factory(definition = QueryClimateOverallStatusDefinition)
    factory(definition = SetThermostatModeDefinition)
    factory(definition = SetThermostatFanSpeedDefinition)
    factory(definition = SetExtraControlModeDefinition)
    factory(definition = SetExtraControlSetpointDefinition)
    factory(definition = SetThermostatScheduleStateDefinition)
    factory(definition = AddOrUpdateScheduleDefinition)
    factory(definition = DeleteScheduleDefinition)
    factory(definition = ShouldReturnToClimateSubsystemLevelDefinition)
    // Unlike the factories above, ClimateResources is built once and reused for the life of the
    // Koin context.
    single<ClimateResources>(definition = ClimateResourcesImplDefinition)
}
