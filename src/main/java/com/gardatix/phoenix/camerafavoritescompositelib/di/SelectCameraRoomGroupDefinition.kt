/*
 * Gives Koin a SelectCameraRoomGroup whose single dependency is resolved from the scope; the
 * definition parameters are ignored.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.di

import com.gardatix.phoenix.camerafavoritescompositelib.usecase.SelectCameraRoomGroup
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SelectCameraRoomGroupDefinition : (Scope, DefinitionParameters) -> SelectCameraRoomGroup {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SelectCameraRoomGroup {
        return SelectCameraRoomGroup(
                scope.get()
        )
    }
}
