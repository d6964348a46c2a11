/*
 * Supplies Koin with a QueryMediaServiceProviderAccountWithState built on
 * QueryMediaServiceProviderWithState. Resolving it therefore resolves that use case first and,
 * through that use case's own definition, the provider and state queries beneath it.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryMediaServiceProviderAccountWithState
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryMediaServiceProviderWithState

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryMediaServiceProviderAccountWithStateDefinition :
    (Scope, DefinitionParameters) -> QueryMediaServiceProviderAccountWithState {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): QueryMediaServiceProviderAccountWithState =
        QueryMediaServiceProviderAccountWithState(
            scope.get<QueryMediaServiceProviderWithState>()
        )
}
