/*
 * Builds QueryRoomVisibleScenesWithStates for Koin on top of a registered QueryScenesWithStates
 * use case rather than the raw ScenesSource.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.sceneslib.usecase.QueryRoomVisibleScenesWithStates
import com.gardatix.phoenix.sceneslib.usecase.QueryScenesWithStates
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryRoomVisibleScenesWithStatesFactory : Function2<Scope, DefinitionParameters, QueryRoomVisibleScenesWithStates>
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryRoomVisibleScenesWithStates
    {
        // This lookup needs a QueryScenesWithStates definition in the scope, or Koin fails to
        // resolve it.
        val queryScenesWithStates = scope.get<QueryScenesWithStates>()
        return QueryRoomVisibleScenesWithStates(queryScenesWithStates)
    }
}
