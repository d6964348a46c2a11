/*
 * Gives Koin a FavoriteCameraForActiveHome whose two constructor arguments are resolved from the
 * scope.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.di

import com.gardatix.phoenix.camerafavoritescompositelib.usecase.FavoriteCameraForActiveHome
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FavoriteCameraForActiveHomeDefinition : (Scope, DefinitionParameters) -> FavoriteCameraForActiveHome {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FavoriteCameraForActiveHome {
        // Each scope.get() infers its type from the constructor parameter at that position, so
        // both types need a Koin binding.
        return FavoriteCameraForActiveHome(
                scope.get(), scope.get()
        )
    }
}
