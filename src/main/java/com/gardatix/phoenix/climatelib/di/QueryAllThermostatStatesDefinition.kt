/*
 * Builds a QueryAllThermostatStates that reads from the ClimateSource bound under
 * OPTIMISTIC_CLIMATE_SOURCE, while the write use cases in this package resolve CLIMATE_SOURCE
 * instead. Koin throws if that binding is absent.
 */
package com.gardatix.phoenix.climatelib.di

import com.gardatix.phoenix.climatelib.source.ClimateSource
import com.gardatix.phoenix.climatelib.usecase.QueryAllThermostatStates
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object QueryAllThermostatStatesDefinition : Function2<Scope, DefinitionParameters, QueryAllThermostatStates> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryAllThermostatStates =
            QueryAllThermostatStates(scope.get<ClimateSource>(named("OPTIMISTIC_CLIMATE_SOURCE")))
}
