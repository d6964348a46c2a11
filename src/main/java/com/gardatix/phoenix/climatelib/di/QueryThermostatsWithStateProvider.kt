/*
 * Builds a QueryThermostatsWithState for Koin as a function object, resolving both constructor
 * dependencies from the requesting scope.
 */
package com.gardatix.phoenix.climatelib.di

import com.gardatix.phoenix.climatelib.usecase.QueryThermostatsWithState

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** Provider: QueryThermostatsWithState (combines QueryAllThermostats + QueryAllThermostatStates) */
internal object QueryThermostatsWithStateProvider : (Scope, DefinitionParameters) -> QueryThermostatsWithState {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryThermostatsWithState {
        // Each scope.get() takes its type from its own constructor position, so swapping the
        // arguments changes which definitions get looked up; parameters stay unused.
        return QueryThermostatsWithState(scope.get(), scope.get())
    }
}
