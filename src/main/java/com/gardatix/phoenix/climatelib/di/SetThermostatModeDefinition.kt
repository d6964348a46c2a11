/*
 * Builds a SetThermostatMode around the ClimateSource bound under the CLIMATE_SOURCE qualifier.
 * Because it is a Function2 over Scope and DefinitionParameters, it can serve directly as a Koin
 * definition lambda.
 */
package com.gardatix.phoenix.climatelib.di

import com.gardatix.phoenix.climatelib.source.ClimateSource
import com.gardatix.phoenix.climatelib.usecase.SetThermostatMode
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SetThermostatModeDefinition : Function2<Scope, DefinitionParameters, SetThermostatMode> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetThermostatMode =
            SetThermostatMode(scope.get<ClimateSource>(named("CLIMATE_SOURCE")))
}
