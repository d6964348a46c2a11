/*
 * Composes a QueryClimateOverallStatus from two unqualified Koin lookups, a
 * QueryOnlineThermostatCount and ClimateTranslations. Both must be registered in the scope without
 * a qualifier, and the definition parameters are not read.
 */
package com.gardatix.phoenix.climatelib.di

import com.gardatix.phoenix.climatelib.translations.ClimateTranslations
import com.gardatix.phoenix.climatelib.usecase.QueryClimateOverallStatus
import com.gardatix.phoenix.climatelib.usecase.QueryOnlineThermostatCount
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryClimateOverallStatusDefinition :
        Function2<Scope, DefinitionParameters, QueryClimateOverallStatus> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryClimateOverallStatus =
            QueryClimateOverallStatus(scope.get<QueryOnlineThermostatCount>(), scope.get<ClimateTranslations>())
}
