/*
 * Builds a QueryEndpointIdsForRoom for Koin by resolving a MediaSubsystemSource from the given
 * scope. The definition parameters are ignored, so values passed at injection time have no effect.
 */
package com.gardatix.phoenix.mediasubsystemlib.di

import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryEndpointIdsForRoom
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryEndpointIdsForRoomFactory : (Scope, DefinitionParameters) -> QueryEndpointIdsForRoom {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryEndpointIdsForRoom =
        QueryEndpointIdsForRoom(
            scope.get<MediaSubsystemSource>()
        )
}
