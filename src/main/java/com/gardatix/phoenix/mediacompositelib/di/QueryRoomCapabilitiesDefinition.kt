/*
 * Gives Koin a factory function that constructs QueryRoomCapabilities around the QueryMediaRoom
 * use case resolved from the scope.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomCapabilities
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Koin definition building QueryRoomCapabilities from dependencies resolved in the scope.
internal object QueryRoomCapabilitiesDefinition : (Scope, DefinitionParameters) -> QueryRoomCapabilities {
    /**
     * DefinitionParameters are ignored, so callers cannot pass a room or any other value through
     * this definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryRoomCapabilities =
            QueryRoomCapabilities(
                    scope.get<QueryMediaRoom>()
            )
}
