/*
 * Koin definition function that creates a QueryIsAdvancedUserPasswordRequired use case from the
 * scope's HouseSource.
 */
package com.gardatix.phoenix.homelibskeleton.di

import com.gardatix.phoenix.homelibskeleton.source.HouseSource
import com.gardatix.phoenix.homelibskeleton.usecase.QueryIsAdvancedUserPasswordRequired
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryIsAdvancedUserPasswordRequiredProvider :
    Function2<Scope, DefinitionParameters, QueryIsAdvancedUserPasswordRequired> {
    override fun invoke(
            scope: Scope,
            parameters: DefinitionParameters
    ): QueryIsAdvancedUserPasswordRequired {
        // The use case gets its HouseSource by scope lookup. Injection fails if no HouseSource
        // definition is visible from this scope.
        return QueryIsAdvancedUserPasswordRequired(
            houseSource = scope.get<HouseSource>()
        )
    }
}
