/*
 * Lets Koin construct a QueryCustomDeviceRadialGauge from the one dependency it resolves by type
 * in the scope.
 */
package com.gardatix.phoenix.customdeviceslib.di

import com.gardatix.phoenix.customdeviceslib.usecase.components.QueryCustomDeviceRadialGauge

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QueryCustomDeviceRadialGaugeFactory : (Scope, DefinitionParameters) -> QueryCustomDeviceRadialGauge {

    /**
     * Each call builds a new instance; whether Koin reuses it depends on how this factory is
     * registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryCustomDeviceRadialGauge =
        QueryCustomDeviceRadialGauge(
            scope.get()
        )
}
