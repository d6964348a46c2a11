/*
 * Builds an AddOrUpdateSchedule for Koin by resolving the ClimateSource bound under the
 * CLIMATE_SOURCE qualifier. The definition parameters are ignored, so a caller cannot pass in a
 * different source.
 */
package com.gardatix.phoenix.climatelib.di

import com.gardatix.phoenix.climatelib.source.ClimateSource
import com.gardatix.phoenix.climatelib.usecase.AddOrUpdateSchedule
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AddOrUpdateScheduleDefinition : Function2<Scope, DefinitionParameters, AddOrUpdateSchedule> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AddOrUpdateSchedule =
            AddOrUpdateSchedule(scope.get<ClimateSource>(named("CLIMATE_SOURCE")))
}
