/*
 * Koin definition for QueryCustomDeviceProperty, which needs one dependency.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceProperty
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryCustomDevicePropertyDefinition : Function2<Scope, DefinitionParameters, QueryCustomDeviceProperty> {
    /**
     * scope.get() infers the dependency's type from the constructor. Koin throws if that type has
     * no definition.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryCustomDeviceProperty =
            QueryCustomDeviceProperty(
                    scope.get()
            )
}
