/*
 * Supplies a QueryMediaServiceProviderIdWithState built on QueryMediaServiceProviderWithState, the
 * same use case type the account-with-state definition depends on, so both read provider data
 * through that combined query.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryMediaServiceProviderIdWithState
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryMediaServiceProviderWithState

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryMediaServiceProviderIdWithStateDefinition :
    (Scope, DefinitionParameters) -> QueryMediaServiceProviderIdWithState {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): QueryMediaServiceProviderIdWithState = QueryMediaServiceProviderIdWithState(
        scope.get<QueryMediaServiceProviderWithState>()
    )
}
