/*
 * Builds the use case that looks up one media source with its state, layered on the use case that
 * queries all of them.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaSourceWithStateForId
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaSourcesWithState

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A singleton function object that serves as a Koin definition lambda.
 */
internal object QueryMediaSourceWithStateForIdDefinition : (Scope, DefinitionParameters) -> QueryMediaSourceWithStateForId {
    /**
     * This resolves the QueryMediaSourcesWithState use case, not the raw source, so that use case
     * must be defined in the same scope. The lookup passes a Java class instead of using the
     * reified form; the parameters are ignored.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): QueryMediaSourceWithStateForId =
            QueryMediaSourceWithStateForId(
                    queryMediaSourcesWithState = scope.get(QueryMediaSourcesWithState::class.java)
            )


}
