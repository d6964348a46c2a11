/*
 * Supplies DeviceInformation by resolving a SystemServicesSource from the scope and asking it for
 * the value, so resolution fails if no such source is bound.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.gardatix.facade_system.DeviceInformation
import com.gardatix.phoenix.crestronwrapper.systemservices.SystemServicesSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition of [DeviceInformation], taken from the [SystemServicesSource].
 */
internal object DeviceInformationDefinition : Function2<Scope, DefinitionParameters, DeviceInformation> {
    /**
     * Definition parameters are ignored, and whatever deviceInformation() returns is handed out as
     * is.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeviceInformation = scope.get<SystemServicesSource>().deviceInformation()
}
