/*
 * Supplies an OptimisticClimateSource by looking up the instance the scope already binds under the
 * OPTIMISTIC_CLIMATE_SOURCE qualifier. It constructs nothing itself and ignores the parameters.
 */
package com.gardatix.phoenix.climatelib.di

import com.gardatix.phoenix.climatelib.source.OptimisticClimateSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object OptimisticClimateSourceDefinition : Function2<Scope, DefinitionParameters, OptimisticClimateSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OptimisticClimateSource =
            scope.get<OptimisticClimateSource>(named("OPTIMISTIC_CLIMATE_SOURCE"))
}
