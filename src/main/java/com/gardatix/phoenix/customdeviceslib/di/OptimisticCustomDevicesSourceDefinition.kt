/*
 * Koin definition that resolves the custom devices source registered in the scope under a string
 * qualifier and ignores any definition parameters passed in.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.source.OptimisticCustomDevicesSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object OptimisticCustomDevicesSourceDefinition :
    (Scope, DefinitionParameters) -> OptimisticCustomDevicesSource {

    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): OptimisticCustomDevicesSource {
        // Koin throws here if nothing is bound under this qualifier.
        return scope.get(qualifier = named("OPTIMISTIC_CUSTOM_DEVICE_SOURCE"))
    }
}
