/*
 * Wires QueryCustomDeviceTranslation for Koin with the definition-by-device-id lookup as its only
 * dependency.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceDefinitionByDeviceId
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceTranslation

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryCustomDeviceTranslationDefinition: Function2<Scope, DefinitionParameters, QueryCustomDeviceTranslation> {
    /**
     * If this definition supplies QueryCustomDeviceTranslation, the field definition depends on
     * it, and through that the alert, layout and tile definitions do too.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): QueryCustomDeviceTranslation =
        QueryCustomDeviceTranslation(
            scope.get<QueryCustomDeviceDefinitionByDeviceId>()
        )
}
