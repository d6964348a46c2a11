/*
 * Assembles QueryMediaEndpointCurrentSource for Koin from the endpoint-with-state query, the media
 * source query and the optimistic-routing query, all resolved through the scope Koin hands in.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaEndpointCurrentSource
import com.gardatix.phoenix.mediacompositelib.usecase.QuerySourceRoutedOptimistically
import com.gardatix.phoenix.mediasourceadapterlib.usecase.QueryMediaSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointWithState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryMediaEndpointCurrentSourceDefinition :
    (Scope, DefinitionParameters) -> QueryMediaEndpointCurrentSource {

    /**
     * Arguments are positional, so any change to the order of the constructor's parameters must be
     * mirrored here; the definition parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryMediaEndpointCurrentSource =
        QueryMediaEndpointCurrentSource(
            scope.get<QueryMediaEndpointWithState>(),
            scope.get<QueryMediaSource>(),
            scope.get<QuerySourceRoutedOptimistically>()
        )
}
