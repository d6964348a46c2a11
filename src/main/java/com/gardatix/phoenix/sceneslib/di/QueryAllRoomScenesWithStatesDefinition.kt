/*
 * Creates a QueryAllRoomScenesWithStates for Koin from the QueryScenesWithStates that the given
 * scope resolves.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.sceneslib.usecase.QueryAllRoomScenesWithStates
import com.gardatix.phoenix.sceneslib.usecase.QueryScenesWithStates
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryAllRoomScenesWithStatesDefinition : (Scope, DefinitionParameters) -> QueryAllRoomScenesWithStates {

    /**
     * The definition parameters go unused, so the result depends only on what the scope resolves.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryAllRoomScenesWithStates {
        val queryScenesWithStates = scope.get<QueryScenesWithStates>()
        return QueryAllRoomScenesWithStates(queryScenesWithStates)
    }
}
