/*
 * Builds a QueryCustomDeviceTextDisplay for Koin from a single queryCustomDeviceField dependency,
 * taken from the scope by its inferred parameter type rather than by any named qualifier.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceTextDisplay
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition creating [QueryCustomDeviceTextDisplay].
 */
internal object QueryCustomDeviceTextDisplayFactory : Function2<Scope, DefinitionParameters, QueryCustomDeviceTextDisplay> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = QueryCustomDeviceTextDisplay(
            queryCustomDeviceField = scope.get()
    )
}
