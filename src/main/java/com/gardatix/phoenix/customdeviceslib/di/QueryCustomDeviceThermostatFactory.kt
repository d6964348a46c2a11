/*
 * Builds a QueryCustomDeviceThermostat for Koin using one queryCustomDeviceField dependency,
 * resolved from the scope by type; a new thermostat query is constructed on each invoke.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceThermostat
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition creating [QueryCustomDeviceThermostat].
 */
internal object QueryCustomDeviceThermostatFactory : Function2<Scope, DefinitionParameters, QueryCustomDeviceThermostat> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = QueryCustomDeviceThermostat(
            queryCustomDeviceField = scope.get()
    )
}
