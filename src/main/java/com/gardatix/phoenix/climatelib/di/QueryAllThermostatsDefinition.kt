/*
 * Builds a QueryAllThermostats over the ClimateSource bound under OPTIMISTIC_CLIMATE_SOURCE, the
 * same qualifier that QueryAllThermostatStatesDefinition uses. The Koin definition parameters
 * passed in are ignored.
 */
package com.gardatix.phoenix.climatelib.di

import com.gardatix.phoenix.climatelib.source.ClimateSource
import com.gardatix.phoenix.climatelib.usecase.QueryAllThermostats
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object QueryAllThermostatsDefinition : Function2<Scope, DefinitionParameters, QueryAllThermostats> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryAllThermostats =
            QueryAllThermostats(scope.get<ClimateSource>(named("OPTIMISTIC_CLIMATE_SOURCE")))
}
