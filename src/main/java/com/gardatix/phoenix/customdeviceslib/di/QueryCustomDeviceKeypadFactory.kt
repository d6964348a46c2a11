/*
 * Builds a QueryCustomDeviceKeypad for Koin; its field and action queries are both looked up in
 * the scope by constructor parameter type, with no named qualifier involved.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceKeypad
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition creating [QueryCustomDeviceKeypad].
 */
internal object QueryCustomDeviceKeypadFactory : Function2<Scope, DefinitionParameters, QueryCustomDeviceKeypad> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = QueryCustomDeviceKeypad(
            queryCustomDeviceField = scope.get(),
            queryCustomDeviceAction = scope.get()
    )
}
