/*
 * Builds QueryIsControlledEndpointActive for Koin from a multiple-displays support check, the
 * per-room endpoint-ID query and the endpoint-with-state query, each fetched from the resolving
 * scope.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryIsControlledEndpointActive
import com.gardatix.phoenix.mediacompositelib.usecase.QueryIsMultipleDisplaysSupported
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryEndpointIdsForRoom
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointWithState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * As an object of the definition function type it holds no state, so one instance can serve every
 * resolution.
 */
internal object QueryIsControlledEndpointActiveDefinition :
    (Scope, DefinitionParameters) -> QueryIsControlledEndpointActive {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryIsControlledEndpointActive =
        QueryIsControlledEndpointActive(
            scope.get<QueryIsMultipleDisplaysSupported>(),
            scope.get<QueryEndpointIdsForRoom>(),
            scope.get<QueryMediaEndpointWithState>()
        )
}
