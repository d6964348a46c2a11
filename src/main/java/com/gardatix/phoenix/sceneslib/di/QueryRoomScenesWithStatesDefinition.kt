/*
 * Creates a QueryRoomScenesWithStates for Koin by wrapping a QueryScenesWithStates resolved from
 * the given scope.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.sceneslib.usecase.QueryRoomScenesWithStates
import com.gardatix.phoenix.sceneslib.usecase.QueryScenesWithStates
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryRoomScenesWithStatesDefinition : (Scope, DefinitionParameters) -> QueryRoomScenesWithStates {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryRoomScenesWithStates {
        // Koin's get throws if no QueryScenesWithStates can be resolved, and the passed definition
        // parameters are never consulted.
        val queryScenesWithStates = scope.get<QueryScenesWithStates>()
        return QueryRoomScenesWithStates(queryScenesWithStates)
    }
}
