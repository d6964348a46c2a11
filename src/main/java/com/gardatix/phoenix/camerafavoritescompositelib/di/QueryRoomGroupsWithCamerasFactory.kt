/*
 * Lets Koin build QueryRoomGroupsWithCameras from the room-group query and the hidden-state camera
 * query found in the given scope.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.di

import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryRoomGroupsWithCameras

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * @see QueryRoomGroupsWithCameras
 */
internal object QueryRoomGroupsWithCamerasFactory : (Scope, DefinitionParameters) -> QueryRoomGroupsWithCameras {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryRoomGroupsWithCameras {
        // Both arguments are resolved by inferred type without qualifiers, and the definition
        // parameters are never read.
        return QueryRoomGroupsWithCameras(
                queryPyngRoomGroups = scope.get(),
                queryCamerasWithHiddenState = scope.get()
        )
    }

}
