/*
 * Builds a QueryOnlineThermostatCount for Koin as a plain function object, pulling its one
 * dependency from the scope that asks for it.
 */
package com.gardatix.phoenix.climatelib.di

import com.gardatix.phoenix.climatelib.usecase.QueryOnlineThermostatCount

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** Provider: QueryOnlineThermostatCount (delegates to QueryThermostatsWithState) */
internal object QueryOnlineThermostatCountProvider : (Scope, DefinitionParameters) -> QueryOnlineThermostatCount {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryOnlineThermostatCount {
        // The passed parameters go unused; scope.get() takes its type from the constructor
        // argument, and Koin throws if the scope has no definition for it.
        return QueryOnlineThermostatCount(scope.get())
    }
}
