/*
 * Gives Koin a factory function that constructs QueryRoomVolumeInfo around the QueryMediaRoom use
 * case resolved from the scope.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVolumeInfo
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoom

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// Koin definition building QueryRoomVolumeInfo from dependencies resolved in the scope.
internal object QueryRoomVolumeInfoDefinition : (Scope, DefinitionParameters) -> QueryRoomVolumeInfo {
    /**
     * Same shape as the capabilities definition: one typed lookup, parameters unused, and a Koin
     * exception if QueryMediaRoom cannot be resolved.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryRoomVolumeInfo =
            QueryRoomVolumeInfo(
                    scope.get<QueryMediaRoom>()
            )
}
