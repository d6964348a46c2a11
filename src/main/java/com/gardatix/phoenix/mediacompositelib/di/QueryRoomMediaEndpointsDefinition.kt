/*
 * Gives Koin a factory function that constructs QueryRoomMediaEndpoints from MediaRoomSource and
 * the QueryMediaRoom use case, both resolved from the scope.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomMediaEndpoints
import com.gardatix.phoenix.mediaroomlib.source.MediaRoomSource
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Koin definition building QueryRoomMediaEndpoints from dependencies resolved in the scope.
internal object QueryRoomMediaEndpointsDefinition : (Scope, DefinitionParameters) -> QueryRoomMediaEndpoints {
    /**
     * QueryPreferredMediaEndpointsDefinition resolves this type, so a failed lookup here also
     * breaks that definition when it builds through this one.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryRoomMediaEndpoints =
            QueryRoomMediaEndpoints(
                    scope.get<MediaRoomSource>(),
                    scope.get<QueryMediaRoom>()
            )
}
