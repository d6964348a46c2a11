/*
 * Koin definition function that creates a QueryHome use case from the HomeSource found in the
 * scope.
 */
package com.gardatix.phoenix.homelibskeleton.di

import com.gardatix.phoenix.homelibskeleton.repo.HomeSource
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHome
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryHomeProvider : Function2<Scope, DefinitionParameters, QueryHome> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryHome {
        // Resolution throws if no HomeSource definition is reachable from this scope.
        return QueryHome(
            homeSource = scope.get<HomeSource>()
        )
    }
}
