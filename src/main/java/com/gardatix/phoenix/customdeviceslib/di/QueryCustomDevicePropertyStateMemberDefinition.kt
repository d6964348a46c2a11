/*
 * Koin definition for QueryCustomDevicePropertyStateMember, which takes one dependency from the
 * scope.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDevicePropertyStateMember
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryCustomDevicePropertyStateMemberDefinition : Function2<Scope, DefinitionParameters, QueryCustomDevicePropertyStateMember> {
    /**
     * Definition parameters are ignored. scope.get() resolves by the constructor parameter's
     * inferred type, and Koin throws if no definition is registered.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryCustomDevicePropertyStateMember =
            QueryCustomDevicePropertyStateMember(
                    scope.get()
            )
}
