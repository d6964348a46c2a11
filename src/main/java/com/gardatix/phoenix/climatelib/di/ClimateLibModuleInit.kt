/*
 * Registers the climate library's data sources, use cases and resources in a Koin module when this
 * object is invoked with that module. Each entry pairs a factory value with a BeanDefinition keyed
 * by its declared type. Each is marked Kind.Single and passed to declareDefinition with
 * Options(false, false), so nothing is built at registration and each key yields one shared
 * instance on first lookup. Two entries share the ClimateSource type and differ only by the name
 * passed with them; every other type appears once. Creation waits until lookup, so the order of
 * declarations does not set the order in which instances are built or their dependencies are
 * resolved.
 */
package com.gardatix.phoenix.climatelib.di

import com.gardatix.phoenix.climatelib.resources.ClimateResources
import com.gardatix.phoenix.climatelib.resources.ClimateResourcesImpl
import com.gardatix.phoenix.climatelib.source.ClimateSource
import com.gardatix.phoenix.climatelib.source.ClimateSourceImpl
import com.gardatix.phoenix.climatelib.source.OptimisticClimateSource
import com.gardatix.phoenix.climatelib.source.OptimisticClimateSourceImpl
import com.gardatix.phoenix.climatelib.usecase.AddOrUpdateSchedule
import com.gardatix.phoenix.climatelib.usecase.DeleteSchedule
import com.gardatix.phoenix.climatelib.usecase.ExecutePendingScheduledSetpointCommands
import com.gardatix.phoenix.climatelib.usecase.QueryAllThermostatStates
import com.gardatix.phoenix.climatelib.usecase.QueryAllThermostats
import com.gardatix.phoenix.climatelib.usecase.QueryClimateOverallStatus
import com.gardatix.phoenix.climatelib.usecase.QueryCurrentThermostatUnit
import com.gardatix.phoenix.climatelib.usecase.QueryIsMoreThanOneThermostatAvailable
import com.gardatix.phoenix.climatelib.usecase.QueryOnlineThermostatCount
import com.gardatix.phoenix.climatelib.usecase.QueryRoomThermostatsWithState
import com.gardatix.phoenix.climatelib.usecase.QuerySupportedThermostatSetpoints
import com.gardatix.phoenix.climatelib.usecase.QueryThermostatName
import com.gardatix.phoenix.climatelib.usecase.QueryThermostatSchedules
import com.gardatix.phoenix.climatelib.usecase.QueryThermostatWithState
import com.gardatix.phoenix.climatelib.usecase.QueryThermostatsWithState
import com.gardatix.phoenix.climatelib.usecase.ScheduleSetSetpoint
import com.gardatix.phoenix.climatelib.usecase.SetExtraControlMode
import com.gardatix.phoenix.climatelib.usecase.SetExtraControlSetpoint
import com.gardatix.phoenix.climatelib.usecase.SetThermostatFanSpeed
import com.gardatix.phoenix.climatelib.usecase.SetThermostatMode
import com.gardatix.phoenix.climatelib.usecase.SetThermostatScheduleState
import com.gardatix.phoenix.climatelib.usecase.SetThermostatSetpoint
import com.gardatix.phoenix.climatelib.usecase.ShouldReturnToClimateSubsystemLevel
import com.gardatix.phoenix.climatelib.usecase.ShouldShowThermostatWarning

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Implementing Function1<Module, Unit> lets the object be passed wherever a module setup function
 * of that shape is accepted, and applied to a Module. It holds no state of its own; all 28
 * definitions are created fresh inside invoke on every call.
 */
internal object ClimateLibModuleInit : Function1<Module, Unit> {
	/**
	 * The parameter is named Module, shadowing the type name, and every declareDefinition call
	 * below adds to this one instance.
	 */
	override fun invoke(Module: Module) {
		// run only groups the declarations in one block; the def and definition locals go out of
		// scope when it ends and nothing is returned.
		run {
			// The explicit Function2 type checks the factory's output at compile time. Kotlin
			// treats a function's return type as covariant, so a factory yielding
			// ClimateSourceImpl can be stored as the definition of a
			// BeanDefinition<ClimateSource>.
			val def: Function2<Scope, DefinitionParameters, ClimateSourceImpl> = climateSourceDefinition
			// A lookup that wants this entry rather than the one built from def1 must pass the
			// same name, "CLIMATE_SOURCE", because both are registered under ClimateSource::class.
			val definition = BeanDefinition<ClimateSource>(named("CLIMATE_SOURCE"), null, ClimateSource::class)
			definition.definition = def
			// Kind.Single makes Koin keep the first instance built for this key and hand that same
			// object to every later lookup.
			definition.kind = Kind.Single
			// In Koin's Options, the first flag turns off creation when Koin starts, so the
			// instance is built on first lookup. The second flag turns off override, so this entry
			// is not allowed to replace an existing one with the same type and name.
			Module.declareDefinition(definition, Options(false, false))
			val def1: Function2<Scope, DefinitionParameters, OptimisticClimateSourceImpl> = optimisticClimateSourceImplDefinition
			// Registered under the ClimateSource type, distinguished by its qualifier
			val definition1 = BeanDefinition<ClimateSource>(named("OPTIMISTIC_CLIMATE_SOURCE"), null, ClimateSource::class)
			definition1.definition = def1
			definition1.kind = Kind.Single
			Module.declareDefinition(definition1, Options(false, false))
			// This factory is typed to return the OptimisticClimateSource interface itself, so no
			// subtype widening happens here.
			val def2: Function2<Scope, DefinitionParameters, OptimisticClimateSource> = optimisticClimateSourceDefinition
			// Registered with no name, so a plain lookup of OptimisticClimateSource finds it. Koin
			// keeps one singleton per definition, so this instance is separate from the one under
			// "OPTIMISTIC_CLIMATE_SOURCE" unless its factory fetches that one.
			val definition2 = BeanDefinition<OptimisticClimateSource>(null, null, OptimisticClimateSource::class)
			definition2.definition = def2
			definition2.kind = Kind.Single
			Module.declareDefinition(definition2, Options(false, false))
			val def3: Function2<Scope, DefinitionParameters, QueryAllThermostats> = queryAllThermostatsDefinition
			val definition3 = BeanDefinition<QueryAllThermostats>(null, null, QueryAllThermostats::class)
			definition3.definition = def3
			definition3.kind = Kind.Single
			Module.declareDefinition(definition3, Options(false, false))
			val def4: Function2<Scope, DefinitionParameters, QueryAllThermostatStates> = queryAllThermostatStatesDefinition
			val definition4 = BeanDefinition<QueryAllThermostatStates>(null, null, QueryAllThermostatStates::class)
			definition4.definition = def4
			definition4.kind = Kind.Single
			Module.declareDefinition(definition4, Options(false, false))
			// The factory's return type matches the registered class exactly, so a lookup gets
			// back the type it asked for with no widening.
			val def5: Function2<Scope, DefinitionParameters, QueryClimateOverallStatus> = queryClimateOverallStatusDefinition
			val definition5 = BeanDefinition<QueryClimateOverallStatus>(null, null, QueryClimateOverallStatus::class)
			definition5.definition = def5
			definition5.kind = Kind.Single
			Module.declareDefinition(definition5, Options(false, false))
			val def6: Function2<Scope, DefinitionParameters, QueryOnlineThermostatCount> = queryOnlineThermostatCountDefinition
			val definition6 = BeanDefinition<QueryOnlineThermostatCount>(null, null, QueryOnlineThermostatCount::class)
			definition6.definition = def6
			definition6.kind = Kind.Single
			Module.declareDefinition(definition6, Options(false, false))
			val def7: Function2<Scope, DefinitionParameters, QueryThermostatsWithState> = queryThermostatsWithStateDefinition
			val definition7 = BeanDefinition<QueryThermostatsWithState>(null, null, QueryThermostatsWithState::class)
			definition7.definition = def7
			definition7.kind = Kind.Single
			Module.declareDefinition(definition7, Options(false, false))
			// Adding a use case means copying one four-line step with a class not yet declared
			// here. A repeated class with no name would clash with its first entry, since override
			// is off.
			val def8: Function2<Scope, DefinitionParameters, QueryRoomThermostatsWithState> = queryRoomThermostatsWithStateDefinition
			val definition8 = BeanDefinition<QueryRoomThermostatsWithState>(null, null, QueryRoomThermostatsWithState::class)
			definition8.definition = def8
			definition8.kind = Kind.Single
			Module.declareDefinition(definition8, Options(false, false))
			val def9: Function2<Scope, DefinitionParameters, QueryThermostatWithState> = queryThermostatWithStateDefinition
			val definition9 = BeanDefinition<QueryThermostatWithState>(null, null, QueryThermostatWithState::class)
			definition9.definition = def9
			definition9.kind = Kind.Single
			Module.declareDefinition(definition9, Options(false, false))
			val def10: Function2<Scope, DefinitionParameters, QueryThermostatName> = queryThermostatNameDefinition
			val definition10 = BeanDefinition<QueryThermostatName>(null, null, QueryThermostatName::class)
			definition10.definition = def10
			definition10.kind = Kind.Single
			Module.declareDefinition(definition10, Options(false, false))
			val def11: Function2<Scope, DefinitionParameters, QueryThermostatSchedules> = queryThermostatSchedulesDefinition
			val definition11 = BeanDefinition<QueryThermostatSchedules>(null, null, QueryThermostatSchedules::class)
			definition11.definition = def11
			definition11.kind = Kind.Single
			Module.declareDefinition(definition11, Options(false, false))
			// Each definition is a new BeanDefinition object; reusing one across types would
			// overwrite its definition and kind fields.
			val def12: Function2<Scope, DefinitionParameters, QuerySupportedThermostatSetpoints> = querySupportedThermostatSetpointsDefinition
			val definition12 = BeanDefinition<QuerySupportedThermostatSetpoints>(null, null, QuerySupportedThermostatSetpoints::class)
			definition12.definition = def12
			definition12.kind = Kind.Single
			Module.declareDefinition(definition12, Options(false, false))
			val def13: Function2<Scope, DefinitionParameters, QueryCurrentThermostatUnit> = queryCurrentThermostatUnitDefinition
			val definition13 = BeanDefinition<QueryCurrentThermostatUnit>(null, null, QueryCurrentThermostatUnit::class)
			definition13.definition = def13
			definition13.kind = Kind.Single
			Module.declareDefinition(definition13, Options(false, false))
			// Declaration order among these entries carries no meaning: a use case whose factory
			// needs another one resolves it at lookup time, after all entries exist.
			val def14: Function2<Scope, DefinitionParameters, QueryIsMoreThanOneThermostatAvailable> = queryIsMoreThanOneThermostatAvailableDefinition
			val definition14 = BeanDefinition<QueryIsMoreThanOneThermostatAvailable>(null, null, QueryIsMoreThanOneThermostatAvailable::class)
			definition14.definition = def14
			definition14.kind = Kind.Single
			Module.declareDefinition(definition14, Options(false, false))
			val def15: Function2<Scope, DefinitionParameters, ShouldShowThermostatWarning> = shouldShowThermostatWarningDefinition
			val definition15 = BeanDefinition<ShouldShowThermostatWarning>(null, null, ShouldShowThermostatWarning::class)
			definition15.definition = def15
			definition15.kind = Kind.Single
			Module.declareDefinition(definition15, Options(false, false))
			// A factory whose output did not match the class on its defN type would fail to
			// compile here, rather than fail with a cast error when the bean is first requested.
			val def16: Function2<Scope, DefinitionParameters, SetThermostatSetpoint> = setThermostatSetpointDefinition
			val definition16 = BeanDefinition<SetThermostatSetpoint>(null, null, SetThermostatSetpoint::class)
			definition16.definition = def16
			definition16.kind = Kind.Single
			Module.declareDefinition(definition16, Options(false, false))
			val def17: Function2<Scope, DefinitionParameters, ScheduleSetSetpoint> = scheduleSetSetpointDefinition
			val definition17 = BeanDefinition<ScheduleSetSetpoint>(null, null, ScheduleSetSetpoint::class)
			definition17.definition = def17
			definition17.kind = Kind.Single
			Module.declareDefinition(definition17, Options(false, false))
			// As with every entry here, Kind.Single means any state this object keeps between
			// calls is shared by all code that resolves it.
			val def18: Function2<Scope, DefinitionParameters, ExecutePendingScheduledSetpointCommands> = executePendingScheduledSetpointCommandsDefinition
			val definition18 = BeanDefinition<ExecutePendingScheduledSetpointCommands>(null, null, ExecutePendingScheduledSetpointCommands::class)
			definition18.definition = def18
			definition18.kind = Kind.Single
			Module.declareDefinition(definition18, Options(false, false))
			val def19: Function2<Scope, DefinitionParameters, SetThermostatMode> = setThermostatModeDefinition
			val definition19 = BeanDefinition<SetThermostatMode>(null, null, SetThermostatMode::class)
			definition19.definition = def19
			definition19.kind = Kind.Single
			Module.declareDefinition(definition19, Options(false, false))
			// Because creation is deferred, a failure inside this or any factory surfaces at the
			// first lookup of that type, not while this method runs.
			val def20: Function2<Scope, DefinitionParameters, SetThermostatFanSpeed> = setThermostatFanSpeedDefinition
			val definition20 = BeanDefinition<SetThermostatFanSpeed>(null, null, SetThermostatFanSpeed::class)
			definition20.definition = def20
			definition20.kind = Kind.Single
			Module.declareDefinition(definition20, Options(false, false))
			val def21: Function2<Scope, DefinitionParameters, SetExtraControlMode> = setExtraControlModeDefinition
			val definition21 = BeanDefinition<SetExtraControlMode>(null, null, SetExtraControlMode::class)
			definition21.definition = def21
			definition21.kind = Kind.Single
			Module.declareDefinition(definition21, Options(false, false))
			val def22: Function2<Scope, DefinitionParameters, SetExtraControlSetpoint> = setExtraControlSetpointDefinition
			val definition22 = BeanDefinition<SetExtraControlSetpoint>(null, null, SetExtraControlSetpoint::class)
			definition22.definition = def22
			definition22.kind = Kind.Single
			Module.declareDefinition(definition22, Options(false, false))
			// Unnamed like all use-case entries, so at most one SetThermostatScheduleState
			// definition may be declared under this key.
			val def23: Function2<Scope, DefinitionParameters, SetThermostatScheduleState> = setThermostatScheduleStateDefinition
			val definition23 = BeanDefinition<SetThermostatScheduleState>(null, null, SetThermostatScheduleState::class)
			definition23.definition = def23
			definition23.kind = Kind.Single
			Module.declareDefinition(definition23, Options(false, false))
			val def24: Function2<Scope, DefinitionParameters, AddOrUpdateSchedule> = addOrUpdateScheduleDefinition
			val definition24 = BeanDefinition<AddOrUpdateSchedule>(null, null, AddOrUpdateSchedule::class)
			definition24.definition = def24
			definition24.kind = Kind.Single
			Module.declareDefinition(definition24, Options(false, false))
			val def25: Function2<Scope, DefinitionParameters, DeleteSchedule> = deleteScheduleDefinition
			val definition25 = BeanDefinition<DeleteSchedule>(null, null, DeleteSchedule::class)
			definition25.definition = def25
			definition25.kind = Kind.Single
			Module.declareDefinition(definition25, Options(false, false))
			// Last use-case entry; the two remaining lines of work register the resources binding.
			val def26: Function2<Scope, DefinitionParameters, ShouldReturnToClimateSubsystemLevel> = shouldReturnToClimateSubsystemLevelDefinition
			val definition26 = BeanDefinition<ShouldReturnToClimateSubsystemLevel>(null, null, ShouldReturnToClimateSubsystemLevel::class)
			definition26.definition = def26
			definition26.kind = Kind.Single
			Module.declareDefinition(definition26, Options(false, false))
			val def27: Function2<Scope, DefinitionParameters, ClimateResourcesImpl> = climateResourcesDefinition
			val definition27 = BeanDefinition<ClimateResources>(null, null, ClimateResources::class)
			definition27.definition = def27
			definition27.kind = Kind.Single
			// Once this last call returns, the module holds all 28 definitions, and none has been
			// instantiated yet.
			Module.declareDefinition(definition27, Options(false, false))
		}
	}
}
