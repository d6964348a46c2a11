/*
 * Koin definition for QueryCustomDevicePropertyStateMembers, which needs two dependencies.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDevicePropertyStateMembers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryCustomDevicePropertyStateMembersDefinition : Function2<Scope, DefinitionParameters, QueryCustomDevicePropertyStateMembers> {
    /**
     * Each scope.get() resolves the type of the constructor parameter in that position. Definition
     * parameters go unused, and lookup throws if either type is unregistered.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryCustomDevicePropertyStateMembers =
            QueryCustomDevicePropertyStateMembers(
                    scope.get(),
                    scope.get()
            )
}
