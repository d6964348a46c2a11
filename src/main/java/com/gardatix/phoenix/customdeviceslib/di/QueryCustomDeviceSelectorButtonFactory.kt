/*
 * Constructs a QueryCustomDeviceSelectorButton for Koin from the single dependency it resolves by
 * type in the given scope.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceSelectorButton

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryCustomDeviceSelectorButtonFactory : (Scope, DefinitionParameters) -> QueryCustomDeviceSelectorButton {

    /**
     * The type of get() is inferred from the constructor parameter, so it needs no explicit type
     * argument.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryCustomDeviceSelectorButton =
        QueryCustomDeviceSelectorButton(
            scope.get()
        )
}
