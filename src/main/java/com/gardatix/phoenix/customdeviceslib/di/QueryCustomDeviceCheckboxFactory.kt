/*
 * Builds a QueryCustomDeviceCheckbox for Koin from one dependency, queryCustomDeviceField,
 * resolved without a qualifier by its parameter type; resolution fails if the scope has no such
 * definition.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceCheckbox
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition creating [QueryCustomDeviceCheckbox].
 */
internal object QueryCustomDeviceCheckboxFactory : Function2<Scope, DefinitionParameters, QueryCustomDeviceCheckbox> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = QueryCustomDeviceCheckbox(
            queryCustomDeviceField = scope.get()
    )
}
