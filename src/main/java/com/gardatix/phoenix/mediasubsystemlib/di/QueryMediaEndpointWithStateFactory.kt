/*
 * Builds a QueryMediaEndpointWithState from two use cases resolved in the Koin scope, passed in
 * the order QueryMediaEndpoint then QueryMediaEndpointState. No MediaSubsystemSource is injected
 * directly, and the definition parameters are ignored.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpoint
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointState
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointWithState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryMediaEndpointWithStateFactory : (Scope, DefinitionParameters) -> QueryMediaEndpointWithState {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryMediaEndpointWithState =
        QueryMediaEndpointWithState(
            scope.get<QueryMediaEndpoint>(),
            scope.get<QueryMediaEndpointState>()
        )
}
