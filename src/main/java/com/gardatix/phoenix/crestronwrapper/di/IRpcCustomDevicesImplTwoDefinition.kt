/*
 * Builds IRpcCustomDevicesImplTwo for Koin by resolving two dependencies from the scope, the base
 * IRpcCustomDevicesImpl and the shared command factory, which are then handed to its constructor
 * in that order.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.IRpcCustomDevicesImpl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.IRpcCustomDevicesImplTwo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object IRpcCustomDevicesImplTwoDefinition : (Scope, DefinitionParameters) -> IRpcCustomDevicesImplTwo {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IRpcCustomDevicesImplTwo {
        // Depends on an IRpcCustomDevicesImpl being registered under this name, so that definition
        // must be reachable from the same scope or this lookup throws.
        val rpcCustomDevicesImpl = scope.get<IRpcCustomDevicesImpl>(named("IRpcCustomDevicesImpl"))
        val pyngCommandFactory = scope.get<PyngCommandFactory>(named("Pyng command factory"))
        return IRpcCustomDevicesImplTwo(rpcCustomDevicesImpl, pyngCommandFactory)
    }
}
