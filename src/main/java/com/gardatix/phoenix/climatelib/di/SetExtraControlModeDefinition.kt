/*
 * Builds a SetExtraControlMode on the ClimateSource bound under CLIMATE_SOURCE, matching the other
 * setter definitions here rather than the optimistic source used by the queries. The parameters
 * are ignored.
 */
package com.gardatix.phoenix.climatelib.di

import com.gardatix.phoenix.climatelib.source.ClimateSource
import com.gardatix.phoenix.climatelib.usecase.SetExtraControlMode
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SetExtraControlModeDefinition : Function2<Scope, DefinitionParameters, SetExtraControlMode> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetExtraControlMode =
            SetExtraControlMode(scope.get<ClimateSource>(named("CLIMATE_SOURCE")))
}
