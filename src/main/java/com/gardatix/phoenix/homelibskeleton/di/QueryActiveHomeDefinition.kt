/*
 * Koin factory that creates a QueryActiveHome use case from the scope's HomeSource binding,
 * ignoring definition parameters.
 */
package com.gardatix.phoenix.homelibskeleton.di

import com.gardatix.phoenix.homelibskeleton.repo.HomeSource
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryActiveHomeDefinition : (Scope, DefinitionParameters) -> QueryActiveHome {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): QueryActiveHome {
        // Koin throws here if no HomeSource is bound in this scope.
        return QueryActiveHome(
            scope.get<HomeSource>()
        )
    }
}
