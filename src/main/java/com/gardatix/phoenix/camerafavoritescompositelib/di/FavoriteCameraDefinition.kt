/*
 * Builds a FavoriteCamera for Koin by resolving its single constructor dependency from the scope;
 * the definition parameters are ignored.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.di

import com.gardatix.phoenix.camerafavoritescompositelib.usecase.FavoriteCamera
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FavoriteCameraDefinition : (Scope, DefinitionParameters) -> FavoriteCamera {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FavoriteCamera {
        return FavoriteCamera(scope.get())
    }
}
