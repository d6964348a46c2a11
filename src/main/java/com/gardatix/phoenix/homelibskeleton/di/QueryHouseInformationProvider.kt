/*
 * Koin definition function that creates a QueryHouseInformation use case. The use case reads
 * through the HouseSource resolved in the calling scope.
 */
package com.gardatix.phoenix.homelibskeleton.di

import com.gardatix.phoenix.homelibskeleton.source.HouseSource
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHouseInformation
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryHouseInformationProvider :
    Function2<Scope, DefinitionParameters, QueryHouseInformation> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryHouseInformation {
        // A new instance is created per invocation, and definition parameters are unused.
        return QueryHouseInformation(
            houseSource = scope.get<HouseSource>()
        )
    }
}
