/*
 * Wires a QueryMediaSourceSelectedAccountWithState from three use cases looked up in the Koin
 * scope, two of which have their own definitions in this package.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.v5.QueryIsNAXSupported
import com.gardatix.phoenix.mediacompositelib.usecase.v5.QueryMediaSourceSelectedAccount
import com.gardatix.phoenix.mediacompositelib.usecase.v5.QueryMediaSourceSelectedAccountWithState
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryMediaServiceProviderIdWithState

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryMediaSourceSelectedAccountWithStateDefinition : (Scope, DefinitionParameters) -> QueryMediaSourceSelectedAccountWithState {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryMediaSourceSelectedAccountWithState {
        // QueryIsNAXSupported is requested here directly and again inside the
        // QueryMediaSourceSelectedAccount definition, and whether both receive one instance
        // depends on how it is registered.
        return QueryMediaSourceSelectedAccountWithState(
            scope.get<QueryIsNAXSupported>(),
            scope.get<QueryMediaSourceSelectedAccount>(),
            scope.get<QueryMediaServiceProviderIdWithState>()
        )
    }
}
