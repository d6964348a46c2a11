/*
 * Builds IRpcCustomDevicesMock for Koin from the RPC receiver named "Pyng rpc receiver" and a Gson
 * instance, rather than from the command factory.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.RpcReceiver
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.mock.IRpcCustomDevicesMock
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object IRpcCustomDevicesMockDefinition : (Scope, DefinitionParameters) -> IRpcCustomDevicesMock {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IRpcCustomDevicesMock {
        val rpcReceiver = scope.get<RpcReceiver>(named("Pyng rpc receiver"))
        // Gson is looked up with no qualifier, so the unqualified Gson definition is the one used.
        val gsonGenerator = scope.get<Gson>()
        return IRpcCustomDevicesMock(rpcReceiver, gsonGenerator)
    }
}
