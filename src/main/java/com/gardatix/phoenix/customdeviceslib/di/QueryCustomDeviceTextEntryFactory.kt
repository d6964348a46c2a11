/*
 * Builds a QueryCustomDeviceTextEntry for Koin; its sole dependency, queryCustomDeviceField, is
 * resolved by type, so Koin must hold exactly one unqualified definition of it.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceTextEntry
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition creating [QueryCustomDeviceTextEntry].
 */
internal object QueryCustomDeviceTextEntryFactory : Function2<Scope, DefinitionParameters, QueryCustomDeviceTextEntry> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = QueryCustomDeviceTextEntry(
            queryCustomDeviceField = scope.get()
    )
}
