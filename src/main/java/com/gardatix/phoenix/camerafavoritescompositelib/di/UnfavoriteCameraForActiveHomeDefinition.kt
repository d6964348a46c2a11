/*
 * Gives Koin an UnfavoriteCameraForActiveHome built from two dependencies resolved from the scope
 * by type.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.di

import com.gardatix.phoenix.camerafavoritescompositelib.usecase.UnfavoriteCameraForActiveHome
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UnfavoriteCameraForActiveHomeDefinition : (Scope, DefinitionParameters) -> UnfavoriteCameraForActiveHome {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UnfavoriteCameraForActiveHome {
        // The two get() calls follow the constructor's parameter order, and each needs a matching
        // Koin binding.
        return UnfavoriteCameraForActiveHome(
                scope.get(), scope.get()
        )
    }
}
