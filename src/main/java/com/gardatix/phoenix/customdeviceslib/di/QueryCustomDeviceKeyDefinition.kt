/*
 * Koin definition for QueryCustomDeviceKey, whose two dependencies come from the scope.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceKey
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryCustomDeviceKeyDefinition : Function2<Scope, DefinitionParameters, QueryCustomDeviceKey> {
    /**
     * Each scope.get() takes its type from the matching constructor parameter. Koin throws if no
     * definition is registered for it.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryCustomDeviceKey =
            QueryCustomDeviceKey(
                    scope.get(),
                    scope.get()
            )
}
