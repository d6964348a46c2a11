/*
 * Creates QueryMediaEndpointWithStateSource for Koin by pairing the endpoint-with-state query with
 * the media source query, both looked up in the resolving scope.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaEndpointWithStateSource
import com.gardatix.phoenix.mediasourceadapterlib.usecase.QueryMediaSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointWithState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryMediaEndpointWithStateSourceDefinition :
    (Scope, DefinitionParameters) -> QueryMediaEndpointWithStateSource {

    /**
     * This is the same dependency pair that QueryMediaEndpointCurrentSourceDefinition uses, minus
     * the optimistic-routing query; the parameters are unused here too.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryMediaEndpointWithStateSource =
        QueryMediaEndpointWithStateSource(
            scope.get<QueryMediaEndpointWithState>(),
            scope.get<QueryMediaSource>()
        )
}
