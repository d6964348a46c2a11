/*
 * Builds a QueryCustomDeviceDpad for Koin from two unqualified dependencies,
 * queryCustomDeviceField and queryCustomDeviceAction, each resolved from the scope by its
 * constructor parameter type.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceDpad
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition creating [QueryCustomDeviceDpad].
 */
internal object QueryCustomDeviceDpadFactory : Function2<Scope, DefinitionParameters, QueryCustomDeviceDpad> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = QueryCustomDeviceDpad(
            queryCustomDeviceField = scope.get(),
            queryCustomDeviceAction = scope.get()
    )
}
