/*
 * Builds a QueryIsNAXSupported from two use cases resolved out of the calling Koin scope, and its
 * function type matches a Koin definition lambda.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.mediacompositelib.usecase.v5.QueryIsNAXSupported
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QueryMediaServiceProviderWithState

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryIsNAXSupportedDefinition : (Scope, DefinitionParameters) -> QueryIsNAXSupported {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryIsNAXSupported {
        // Arguments are positional, so their order must follow the constructor's parameter order.
        return QueryIsNAXSupported(
            scope.get<QueryIsApiSupported>(),
            scope.get<QueryMediaServiceProviderWithState>()
        )
    }
}
