/*
 * Builds a QueryAllCameraRoomGroups for Koin by resolving its four constructor dependencies from
 * the scope, ignoring any definition parameters.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.di

import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryAllCameraRoomGroups
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryAllCameraRoomGroupsDefinition : (Scope, DefinitionParameters) -> QueryAllCameraRoomGroups {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryAllCameraRoomGroups {
        // Each get() resolves by the inferred parameter type, so reordering or retyping
        // constructor parameters changes what is looked up here.
        return QueryAllCameraRoomGroups(
                scope.get(),scope.get(), scope.get(),
                scope.get()
        )
    }
}
