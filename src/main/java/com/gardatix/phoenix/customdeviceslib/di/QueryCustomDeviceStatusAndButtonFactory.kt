/*
 * Builds a QueryCustomDeviceStatusAndButton by resolving its three constructor arguments from the
 * Koin scope, each by the type its constructor position expects; DefinitionParameters are unused.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceStatusAndButton

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryCustomDeviceStatusAndButtonFactory : (Scope, DefinitionParameters) -> QueryCustomDeviceStatusAndButton {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryCustomDeviceStatusAndButton =
        QueryCustomDeviceStatusAndButton(
            scope.get(),
            scope.get(),
            scope.get()
        )
}
