/*
 * Koin definition for QueryIsCustomDeviceLayoutPresent, which takes one dependency from the scope.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceLayoutPresent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryIsCustomDeviceLayoutPresentDefinition : Function2<Scope, DefinitionParameters, QueryIsCustomDeviceLayoutPresent> {
    /**
     * scope.get() resolves the dependency by the constructor parameter's inferred type, and
     * definition parameters go unused. Koin throws if nothing is registered for that type.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryIsCustomDeviceLayoutPresent =
            QueryIsCustomDeviceLayoutPresent(
                    scope.get()
            )
}
