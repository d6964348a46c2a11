/*
 * Builds QueryFavoriteCameras from room translations, the active-home favorite IDs query and the
 * query for cameras with hidden state.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.di

import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryCamerasWithHiddenState
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryFavoriteCameraIdsForActiveHome
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryFavoriteCameras
import com.gardatix.phoenix.roomlib.translations.RoomsTranslations
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Sits on a chain: QueryFavoriteCameraIdsForActiveHome needs QueryFavoriteCameraIds, which needs
 * FavoriteCamerasSource, so all of them must resolve here.
 */
internal val QueryFavoriteCamerasDefinition:
    Scope.(DefinitionParameters) -> QueryFavoriteCameras = {
    QueryFavoriteCameras(
        get<RoomsTranslations>(),
        get<QueryFavoriteCameraIdsForActiveHome>(),
        get<QueryCamerasWithHiddenState>()
    )
}
