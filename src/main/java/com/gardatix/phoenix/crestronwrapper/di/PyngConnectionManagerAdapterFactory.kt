/*
 * Supplies a Koin definition that builds the connection manager adapter from the qualified
 * connection controller and device type found in the scope; the definition parameters are ignored.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.gardatix.connection_mgr_ng.PyngConnectionController
import com.gardatix.phoenix.crestronwrapper.model.DeviceType
import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionManagerAdapter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PyngConnectionManagerAdapterFactory : (Scope, DefinitionParameters) -> PyngConnectionManagerAdapter {
    /**
     * Each lookup needs a definition registered under that exact qualifier, or resolution fails.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PyngConnectionManagerAdapter =
        PyngConnectionManagerAdapter(
            scope.get(PyngConnectionController::class, named("Pyng connection controller"), null),
            scope.get(DeviceType::class, named("DEVICE_TYPE"), null)
        )
}
