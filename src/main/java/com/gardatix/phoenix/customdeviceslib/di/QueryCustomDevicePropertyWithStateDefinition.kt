/*
 * Koin definition for QueryCustomDevicePropertyWithState, which has two scope-resolved
 * dependencies.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDevicePropertyWithState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryCustomDevicePropertyWithStateDefinition : Function2<Scope, DefinitionParameters, QueryCustomDevicePropertyWithState> {
    /**
     * Each scope.get() takes its type from the constructor parameter at that position. Koin throws
     * if either has no registered definition, and params are ignored.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryCustomDevicePropertyWithState =
            QueryCustomDevicePropertyWithState(
                    scope.get(),
                    scope.get()
            )
}
