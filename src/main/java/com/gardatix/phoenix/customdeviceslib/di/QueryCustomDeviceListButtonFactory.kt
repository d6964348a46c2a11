/*
 * Supplies Koin with a QueryCustomDeviceListButton whose five dependencies are each looked up in
 * the scope by their expected type, ignoring any DefinitionParameters.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceListButton

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryCustomDeviceListButtonFactory : (Scope, DefinitionParameters) -> QueryCustomDeviceListButton {

    /**
     * If any of the five types has no definition, get() throws and no instance is built.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryCustomDeviceListButton =
        QueryCustomDeviceListButton(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
