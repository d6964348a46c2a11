/*
 * Koin definition for QueryCustomDeviceMediaLayoutId, which needs two scope-resolved dependencies.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceMediaLayoutId
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryCustomDeviceMediaLayoutIdDefinition : Function2<Scope, DefinitionParameters, QueryCustomDeviceMediaLayoutId> {
    /**
     * The type of each scope.get() is inferred from the constructor parameter at that position.
     * Resolution fails if either type is unregistered.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryCustomDeviceMediaLayoutId =
            QueryCustomDeviceMediaLayoutId(
                    scope.get(),
                    scope.get()
            )
}
