/*
 * Creates a QueryMediaSourceSelectedAccount from a QueryIsNAXSupported and a
 * QueryPreferredAudioActiveSource, both taken from the Koin scope when the definition runs.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.v5.QueryIsNAXSupported
import com.gardatix.phoenix.mediacompositelib.usecase.v5.QueryMediaSourceSelectedAccount

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryMediaSourceSelectedAccountDefinition : (Scope, DefinitionParameters) -> QueryMediaSourceSelectedAccount {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryMediaSourceSelectedAccount {
        // If QueryIsNAXSupported is registered through QueryIsNAXSupportedDefinition, resolving it
        // here also resolves that definition's two dependencies.
        return QueryMediaSourceSelectedAccount(
            scope.get<QueryIsNAXSupported>(),
            scope.get<QueryPreferredAudioActiveSource>()
        )
    }
}
