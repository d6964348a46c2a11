/*
 * Builds a QueryIsCustomDeviceV2Supported for Koin, passing it the queryIsApiSupported dependency
 * that the scope resolves by constructor parameter type without any qualifier.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.QueryIsCustomDeviceV2Supported
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition creating [QueryIsCustomDeviceV2Supported].
 */
internal object QueryIsCustomDeviceV2SupportedFactory : Function2<Scope, DefinitionParameters, QueryIsCustomDeviceV2Supported> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = QueryIsCustomDeviceV2Supported(
            queryIsApiSupported = scope.get()
    )
}
