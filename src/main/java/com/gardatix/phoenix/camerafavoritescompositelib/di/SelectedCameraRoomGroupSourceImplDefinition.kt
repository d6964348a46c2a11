/*
 * Creates a new SelectedCameraRoomGroupSourceImpl, which needs no dependencies or parameters, each
 * time the definition is invoked.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.di

import com.gardatix.phoenix.camerafavoritescompositelib.source.SelectedCameraRoomGroupSourceImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val SelectedCameraRoomGroupSourceImplDefinition:
    Scope.(DefinitionParameters) -> SelectedCameraRoomGroupSourceImpl = {
    SelectedCameraRoomGroupSourceImpl()
}
