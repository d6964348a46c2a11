/*
 * Builds a SetThermostatFanSpeed from the ClimateSource bound under CLIMATE_SOURCE. If the scope
 * has no definition with that type and qualifier, Koin's get throws instead of returning null.
 */
package com.gardatix.phoenix.climatelib.di

import com.gardatix.phoenix.climatelib.source.ClimateSource
import com.gardatix.phoenix.climatelib.usecase.SetThermostatFanSpeed
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SetThermostatFanSpeedDefinition : Function2<Scope, DefinitionParameters, SetThermostatFanSpeed> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetThermostatFanSpeed =
            SetThermostatFanSpeed(scope.get<ClimateSource>(named("CLIMATE_SOURCE")))
}
