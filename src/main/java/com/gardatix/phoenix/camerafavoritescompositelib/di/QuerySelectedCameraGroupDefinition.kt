/*
 * Builds QuerySelectedCameraGroup from room translations, the query for all camera room groups,
 * and the SelectedCameraRoomGroupSource.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.di

import com.gardatix.phoenix.camerafavoritescompositelib.source.SelectedCameraRoomGroupSource
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryAllCameraRoomGroups
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QuerySelectedCameraGroup
import com.gardatix.phoenix.roomlib.translations.RoomsTranslations
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * SelectedCameraRoomGroupSourceImplDefinition makes a new source each run, so whether queries
 * share one source depends on how that definition is registered.
 */
internal val QuerySelectedCameraGroupDefinition:
    Scope.(DefinitionParameters) -> QuerySelectedCameraGroup = {
    QuerySelectedCameraGroup(
        get<RoomsTranslations>(),
        get<QueryAllCameraRoomGroups>(),
        get<SelectedCameraRoomGroupSource>()
    )
}
