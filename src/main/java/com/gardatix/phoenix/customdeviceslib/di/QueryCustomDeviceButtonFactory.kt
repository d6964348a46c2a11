/*
 * Builds a QueryCustomDeviceButton by resolving its three constructor arguments from the Koin
 * scope, each by the type the constructor expects; the DefinitionParameters argument is unused.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceButton

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryCustomDeviceButtonFactory : (Scope, DefinitionParameters) -> QueryCustomDeviceButton {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryCustomDeviceButton =
        QueryCustomDeviceButton(
            scope.get(),
            scope.get(),
            scope.get()
        )
}
