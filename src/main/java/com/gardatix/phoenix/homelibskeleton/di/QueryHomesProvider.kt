/*
 * Koin definition function that creates a QueryHomes use case backed by the scope's HomeSource.
 */
package com.gardatix.phoenix.homelibskeleton.di

import com.gardatix.phoenix.homelibskeleton.repo.HomeSource
import com.gardatix.phoenix.homelibskeleton.usecase.QueryHomes
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryHomesProvider : Function2<Scope, DefinitionParameters, QueryHomes> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryHomes {
        // The parameters argument is not read, so values passed at injection time have no effect
        // here.
        return QueryHomes(
            homeSource = scope.get<HomeSource>()
        )
    }
}
