/*
 * Gives Koin a factory function that constructs QueryPreferredMediaEndpoints from three use cases
 * of this module. The definitions shown here for two of them need MediaRoomSource, QueryMediaRoom,
 * QueryMediaGroup and QueryMediaRooms, so those must also be resolvable.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaGroupForRoom
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaRoomsForGroup
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredMediaEndpoints
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomMediaEndpoints

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Koin definition building QueryPreferredMediaEndpoints from dependencies resolved in the scope.
internal object QueryPreferredMediaEndpointsDefinition : (Scope, DefinitionParameters) -> QueryPreferredMediaEndpoints {
    /**
     * Parameters are ignored; any of the three lookups failing makes Koin throw before the
     * constructor runs.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryPreferredMediaEndpoints =
            QueryPreferredMediaEndpoints(
                    scope.get<QueryRoomMediaEndpoints>(),
                    scope.get<QueryMediaRoomsForGroup>(),
                    scope.get<QueryMediaGroupForRoom>()
            )
}
