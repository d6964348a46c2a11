/*
 * Gives Koin a factory function that wraps the QueryPreferredMediaEndpoints use case in
 * QueryPreferredMediaEndpoint, which sits in the package root rather than the usecase package.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.QueryPreferredMediaEndpoint
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredMediaEndpoints

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Koin definition building QueryPreferredMediaEndpoint from dependencies resolved in the scope.
internal object QueryPreferredMediaEndpointDefinition : (Scope, DefinitionParameters) -> QueryPreferredMediaEndpoint {
    /**
     * If QueryPreferredMediaEndpoints is built by its definition here, resolving it in turn needs
     * QueryRoomMediaEndpoints, QueryMediaRoomsForGroup and QueryMediaGroupForRoom in the scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryPreferredMediaEndpoint =
            QueryPreferredMediaEndpoint(
                    scope.get<QueryPreferredMediaEndpoints>()
            )
}
