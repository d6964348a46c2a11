/*
 * Koin definition that builds a QueryCustomDeviceNavigation, which has no dependencies. It ignores
 * the scope and definition parameters, constructing a new object on each call.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceNavigation
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryCustomDeviceNavigationDefinition : Function2<Scope, DefinitionParameters, QueryCustomDeviceNavigation> {
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryCustomDeviceNavigation =
            QueryCustomDeviceNavigation()
}
