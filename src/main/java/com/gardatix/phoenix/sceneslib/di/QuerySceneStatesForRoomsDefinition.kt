/*
 * Creates a QuerySceneStatesForRooms for Koin by handing it the ScenesSource resolved from the
 * given scope.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.sceneslib.source.ScenesSource
import com.gardatix.phoenix.sceneslib.usecase.v2.QuerySceneStatesForRooms
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QuerySceneStatesForRoomsDefinition : (Scope, DefinitionParameters) -> QuerySceneStatesForRooms {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): QuerySceneStatesForRooms {
        // The lookup happens when invoke runs, so the scope must already provide a ScenesSource by
        // then.
        val scenesSource = scope.get<ScenesSource>()
        return QuerySceneStatesForRooms(scenesSource)
    }
}
