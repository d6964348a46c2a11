/*
 * Builds an UnfavoriteCamera for Koin, resolving its single constructor argument from the scope
 * and ignoring the definition parameters.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.di

import com.gardatix.phoenix.camerafavoritescompositelib.usecase.UnfavoriteCamera
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UnfavoriteCameraDefinition : (Scope, DefinitionParameters) -> UnfavoriteCamera {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UnfavoriteCamera {
        return UnfavoriteCamera(scope.get())
    }
}
