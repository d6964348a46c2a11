/*
 * Gives Koin a factory function that constructs QueryGroupMediaSources by combining
 * QueryMediaGroup with QueryMediaSources, both resolved from the scope.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryGroupMediaSources
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroup
import com.gardatix.phoenix.mediasourceadapterlib.usecase.QueryMediaSources

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Koin definition building QueryGroupMediaSources from dependencies resolved in the scope.
internal object QueryGroupMediaSourcesDefinition : (Scope, DefinitionParameters) -> QueryGroupMediaSources {
    /**
     * Call parameters are unused, so every instance built here is shaped only by what the scope
     * provides.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryGroupMediaSources =
            QueryGroupMediaSources(
                    scope.get<QueryMediaGroup>(),
                    scope.get<QueryMediaSources>()
            )
}
