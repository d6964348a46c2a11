/*
 * Supplies the definition that builds FavoriteCamerasSourceImpl on top of the CamerasDao resolved
 * from the same scope, taking no parameters.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.di

import com.gardatix.phoenix.camerafavoritescompositelib.repo.FavoriteCamerasSourceImpl
import com.gardatix.phoenix.cameraslib.data.CamerasDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val FavoriteCamerasSourceImplDefinition:
    Scope.(DefinitionParameters) -> FavoriteCamerasSourceImpl = {

    FavoriteCamerasSourceImpl(
        get<CamerasDao>()
    )
}
