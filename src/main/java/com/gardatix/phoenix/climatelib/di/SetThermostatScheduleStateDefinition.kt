/*
 * Builds a SetThermostatScheduleState on the ClimateSource bound under CLIMATE_SOURCE, the same
 * qualifier used by the schedule add, update and delete definitions. The definition parameters are
 * ignored.
 */
package com.gardatix.phoenix.climatelib.di

import com.gardatix.phoenix.climatelib.source.ClimateSource
import com.gardatix.phoenix.climatelib.usecase.SetThermostatScheduleState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SetThermostatScheduleStateDefinition : Function2<Scope, DefinitionParameters, SetThermostatScheduleState> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetThermostatScheduleState =
            SetThermostatScheduleState(scope.get<ClimateSource>(named("CLIMATE_SOURCE")))
}
