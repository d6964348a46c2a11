/*
 * Lets Koin construct QueryOtherRoomGroupWithCameras, taking the room translations, the room-group
 * query and the hidden-state camera query from the given scope.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.di

import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryOtherRoomGroupWithCameras

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * @see QueryOtherRoomGroupWithCameras
 */
internal object QueryOtherRoomGroupWithCamerasFactory :
        (Scope, DefinitionParameters) -> QueryOtherRoomGroupWithCameras {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryOtherRoomGroupWithCameras {
        // Each scope.get() resolves the type Kotlin infers from its constructor parameter, without
        // qualifiers; the caller-supplied parameters play no part.
        return QueryOtherRoomGroupWithCameras(
                roomsTranslations = scope.get(),
                queryPyngRoomGroups = scope.get(),
                queryCamerasWithHiddenState = scope.get()
        )
    }
}
