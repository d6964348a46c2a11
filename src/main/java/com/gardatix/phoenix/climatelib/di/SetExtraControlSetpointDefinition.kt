/*
 * Builds a SetExtraControlSetpoint wired to the ClimateSource under the CLIMATE_SOURCE qualifier.
 * Each call to invoke resolves the source again from the given scope, and the definition
 * parameters are left unused.
 */
package com.gardatix.phoenix.climatelib.di

import com.gardatix.phoenix.climatelib.source.ClimateSource
import com.gardatix.phoenix.climatelib.usecase.SetExtraControlSetpoint
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SetExtraControlSetpointDefinition :
        Function2<Scope, DefinitionParameters, SetExtraControlSetpoint> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetExtraControlSetpoint =
            SetExtraControlSetpoint(scope.get<ClimateSource>(named("CLIMATE_SOURCE")))

}
