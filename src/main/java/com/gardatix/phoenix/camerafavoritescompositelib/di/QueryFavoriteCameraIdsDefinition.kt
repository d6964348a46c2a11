/*
 * Builds QueryFavoriteCameraIds over the FavoriteCamerasSource bound in the scope, requested by
 * interface so the concrete source is chosen by the module.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.di

import com.gardatix.phoenix.camerafavoritescompositelib.repo.FavoriteCamerasSource
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryFavoriteCameraIds
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val QueryFavoriteCameraIdsDefinition: Scope.(DefinitionParameters) -> QueryFavoriteCameraIds = {
    QueryFavoriteCameraIds(
        get<FavoriteCamerasSource>()
    )
}
