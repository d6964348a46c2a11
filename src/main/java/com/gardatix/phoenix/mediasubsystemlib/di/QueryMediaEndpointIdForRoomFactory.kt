/*
 * Builds a QueryMediaEndpointIdForRoom by resolving the QueryEndpointIdsForRoom use case and a
 * MediaSubsystemSource from the Koin scope. That use case must itself be resolvable in the same
 * scope, and the definition parameters are ignored.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryEndpointIdsForRoom
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaEndpointIdForRoom
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryMediaEndpointIdForRoomFactory : (Scope, DefinitionParameters) -> QueryMediaEndpointIdForRoom {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryMediaEndpointIdForRoom =
        QueryMediaEndpointIdForRoom(
            scope.get<QueryEndpointIdsForRoom>(),
            scope.get<MediaSubsystemSource>()
        )
}
