/*
 * Wires QueryEveryRoomGroupWithCameras from three other use cases resolved in the scope: favorite
 * cameras, room groups with cameras, and the other room group.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.di

import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryEveryRoomGroupWithCameras
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryFavoriteCameras
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryOtherRoomGroupWithCameras
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryRoomGroupsWithCameras
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Every one of the three must be registered, otherwise Koin fails when this definition runs.
 */
internal val QueryEveryRoomGroupWithCamerasDefinition:
    Scope.(DefinitionParameters) -> QueryEveryRoomGroupWithCameras = {
    QueryEveryRoomGroupWithCameras(
        get<QueryFavoriteCameras>(),
        get<QueryRoomGroupsWithCameras>(),
        get<QueryOtherRoomGroupWithCameras>()
    )
}
