/*
 * Koin definition that assembles a FacadeManager from five dependencies taken from the scope: the
 * Application, platform adapter factory, device info provider, UDP broadcaster and name resolver.
 */
package com.gardatix.phoenix.crestronwrapper.di

import android.app.Application
import com.gardatix.phoenix.gardatix.adapter.common.GardatixPlatformAdapterFactory
import com.gardatix.phoenix.gardatix.facade_common.FacadeManager
import com.gardatix.phoenix.gardatix.facade_system.deviceinfoprovider.DeviceInfoProvider
import com.gardatix.phoenix.gardatix.net.CmngUdpBroadcaster
import com.gardatix.phoenix.gardatix.net.GardatixNameResolver
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FacadeManagerDefinition : Function2<Scope, DefinitionParameters, FacadeManager> {
    /**
     * Each scope.get throws if its type has no definition, so all five must be registered before
     * FacadeManager is first requested, and the argument order must match the constructor.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FacadeManager =
        FacadeManager(
            scope.get<Application>(),
            scope.get<GardatixPlatformAdapterFactory>(),
            scope.get<DeviceInfoProvider>(),
            scope.get<CmngUdpBroadcaster>(),
            scope.get<GardatixNameResolver>()
        )
}
