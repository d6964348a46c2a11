/*
 * Builds QueryVideoEndpointIdsForRoom for Koin by combining the QueryEndpointIdsForRoom use case
 * with the MediaSubsystemSource, both resolved from the requesting scope.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryEndpointIdsForRoom
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryVideoEndpointIdsForRoom
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryVideoEndpointIdsForRoomFactory : (Scope, DefinitionParameters) -> QueryVideoEndpointIdsForRoom {
    /**
     * QueryEndpointIdsForRoom resolves first and MediaSubsystemSource second, matching the
     * constructor's parameter order; if either definition is missing, the scope lookup throws
     * before any instance exists.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryVideoEndpointIdsForRoom
        = QueryVideoEndpointIdsForRoom(
        scope.get<QueryEndpointIdsForRoom>(),
        scope.get<MediaSubsystemSource>()
    )
}
