/*
 * Produces a QueryCustomDeviceComponent for Koin, wiring it to the QueryCustomDeviceLayout
 * resolved from the same scope.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceComponent
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceLayout

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryCustomDeviceComponentDefinition: Function2<Scope, DefinitionParameters, QueryCustomDeviceComponent> {
    /**
     * The layout use case must be resolvable when this runs, or building the component query
     * fails.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryCustomDeviceComponent =
        QueryCustomDeviceComponent(scope.get<QueryCustomDeviceLayout>())
}
