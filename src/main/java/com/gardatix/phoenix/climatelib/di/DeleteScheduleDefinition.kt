/*
 * Builds a DeleteSchedule wired to the ClimateSource bound under the CLIMATE_SOURCE qualifier, not
 * the optimistic source that the query definitions use. The definition parameters are ignored.
 */
package com.gardatix.phoenix.climatelib.di

import com.gardatix.phoenix.climatelib.source.ClimateSource
import com.gardatix.phoenix.climatelib.usecase.DeleteSchedule
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object DeleteScheduleDefinition : Function2<Scope, DefinitionParameters, DeleteSchedule> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeleteSchedule =
            DeleteSchedule(scope.get<ClimateSource>(named("CLIMATE_SOURCE")))
}
