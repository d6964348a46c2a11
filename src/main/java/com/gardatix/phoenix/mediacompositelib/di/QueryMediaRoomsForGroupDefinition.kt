/*
 * Gives Koin a factory function that constructs QueryMediaRoomsForGroup from three lookups
 * resolved from the scope. QueryMediaGroupForRoom comes from this module's own usecase package, so
 * this definition only resolves if that use case is also available in the scope.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaGroupForRoom
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaRoomsForGroup
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroup
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRooms

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Koin definition building QueryMediaRoomsForGroup from dependencies resolved in the scope.
internal object QueryMediaRoomsForGroupDefinition : (Scope, DefinitionParameters) -> QueryMediaRoomsForGroup {
    /**
     * Each call to invoke performs the three lookups anew; an unregistered type aborts
     * construction with a Koin exception.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryMediaRoomsForGroup =
            QueryMediaRoomsForGroup(
                    scope.get<QueryMediaGroup>(),
                    scope.get<QueryMediaGroupForRoom>(),
                    scope.get<QueryMediaRooms>()
            )
}
