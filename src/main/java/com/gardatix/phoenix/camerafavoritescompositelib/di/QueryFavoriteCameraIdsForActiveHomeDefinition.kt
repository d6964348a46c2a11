/*
 * Builds QueryFavoriteCameraIdsForActiveHome from the home library's QueryActiveHome and
 * QueryFavoriteCameraIds.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.di

import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryFavoriteCameraIds
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryFavoriteCameraIdsForActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Needs a binding for QueryFavoriteCameraIds, such as QueryFavoriteCameraIdsDefinition, registered
 * alongside it, or resolution fails.
 */
internal val QueryFavoriteCameraIdsForActiveHomeDefinition: Scope.(DefinitionParameters) -> QueryFavoriteCameraIdsForActiveHome = {
    QueryFavoriteCameraIdsForActiveHome(
        get<QueryActiveHome>(),
        get<QueryFavoriteCameraIds>()
    )

}
