/*
 * Builds a QuerySelectedRoomGroupsWithCamerasWithFavorites for Koin from five dependencies, all
 * resolved from the scope, with the definition parameters unused.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.di

import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QuerySelectedRoomGroupsWithCamerasWithFavorites
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QuerySelectedRoomGroupsWithCamerasWithFavoritesDefinition : (Scope, DefinitionParameters) -> QuerySelectedRoomGroupsWithCamerasWithFavorites {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QuerySelectedRoomGroupsWithCamerasWithFavorites {
        // Because no qualifier is given, two parameters of the same type receive the same binding,
        // and adding a constructor parameter needs another get() here.
        return QuerySelectedRoomGroupsWithCamerasWithFavorites(
                scope.get(), scope.get(), scope.get(),
                scope.get(), scope.get()
        )
    }
}
