/*
 * Joins the provider query and the provider-state query into one
 * QueryMediaServiceProviderWithState, which the account and id definitions then consume in turn.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryMediaServiceProvider
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryMediaServiceProviderState
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryMediaServiceProviderWithState

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryMediaServiceProviderWithStateDefinition :
    (Scope, DefinitionParameters) -> QueryMediaServiceProviderWithState {

    /**
     * Arguments follow the constructor order, provider then state, and Koin resolves each of them
     * at the moment of this call.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): QueryMediaServiceProviderWithState = QueryMediaServiceProviderWithState(
        scope.get<QueryMediaServiceProvider>(),
        scope.get<QueryMediaServiceProviderState>()
    )
}
