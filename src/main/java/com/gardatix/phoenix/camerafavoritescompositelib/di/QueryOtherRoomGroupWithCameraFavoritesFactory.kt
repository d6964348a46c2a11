/*
 * Builds QueryOtherRoomGroupWithCameraFavorites for Koin by fetching both of its use-case
 * dependencies from the scope given at resolution time.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.di

import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryOtherRoomGroupWithCameraFavorites

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * @see QueryOtherRoomGroupWithCameraFavorites
 */
internal object QueryOtherRoomGroupWithCameraFavoritesFactory :
        (Scope, DefinitionParameters) -> QueryOtherRoomGroupWithCameraFavorites {

    /**
     * Ignores the definition parameters; both arguments are found by their inferred types with no
     * qualifier, so the scope must already have a definition for each.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryOtherRoomGroupWithCameraFavorites {
        return QueryOtherRoomGroupWithCameraFavorites(
                queryOtherRoomGroupWithCameras = scope.get(),
                queryFavoriteCameras = scope.get()
        )
    }
}
