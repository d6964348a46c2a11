/*
 * Builds a QueryRoomThermostatsWithState for Koin as a plain function object, taking its one
 * dependency from the requesting scope.
 */
package com.gardatix.phoenix.climatelib.di

import com.gardatix.phoenix.climatelib.usecase.QueryRoomThermostatsWithState

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** Provider: QueryRoomThermostatsWithState (delegates to QueryThermostatsWithState) */
internal object QueryRoomThermostatsWithStateProvider : (Scope, DefinitionParameters) -> QueryRoomThermostatsWithState {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryRoomThermostatsWithState {
        // Parameters are ignored; the dependency type comes from the constructor argument, so a
        // missing Koin definition for it makes this call throw.
        return QueryRoomThermostatsWithState(scope.get())
    }
}
