/*
 * Builds a QueryCustomDeviceToggle by resolving its three constructor arguments by type from the
 * Koin scope, without reading the DefinitionParameters passed in.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceToggle

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryCustomDeviceToggleFactory : (Scope, DefinitionParameters) -> QueryCustomDeviceToggle {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryCustomDeviceToggle =
        QueryCustomDeviceToggle(
            scope.get(),
            scope.get(),
            scope.get()
        )
}
