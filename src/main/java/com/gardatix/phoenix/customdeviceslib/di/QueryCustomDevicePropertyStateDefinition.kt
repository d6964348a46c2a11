/*
 * Koin definition for QueryCustomDevicePropertyState, which depends on one scope-resolved value.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDevicePropertyState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryCustomDevicePropertyStateDefinition : Function2<Scope, DefinitionParameters, QueryCustomDevicePropertyState> {
    /**
     * The single scope.get() takes its type from the constructor parameter, and definition
     * parameters are unused. Lookup fails when nothing is registered.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryCustomDevicePropertyState =
            QueryCustomDevicePropertyState(
                    scope.get()
            )
}
