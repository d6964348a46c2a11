/*
 * Creates SystemServicesSourceImpl around a facade manager resolved from the scope by type.
 * DeviceInformationDefinition reads device data through a SystemServicesSource, which this can
 * supply.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.systemservices.SystemServicesSourceImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition of [SystemServicesSourceImpl].
 */
internal object SystemServicesSourceDefinition : Function2<Scope, DefinitionParameters, SystemServicesSourceImpl> {
    /**
     * Each call constructs a new instance, and definition parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SystemServicesSourceImpl = SystemServicesSourceImpl(
            facadeManager = scope.get()
    )
}
