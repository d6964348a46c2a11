/*
 * Supplies a Koin definition that builds the connection controller by registering the scope's
 * media RPC receiver with the facade manager and returning what the registration yields.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.gardatix.connection_mgr_ng.PyngConnectionController
import com.gardatix.phoenix.gardatix.facade_common.FacadeManager
import com.gardatix.phoenix.crestronwrapper.actors.RpcReceiver

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PyngConnectionControllerFactory : (Scope, DefinitionParameters) -> PyngConnectionController {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PyngConnectionController {
        val facadeManager: FacadeManager = scope.get()
        val rpcReceiver: RpcReceiver = scope.get(named("Media rpc receiver"))
        // The unchecked cast throws ClassCastException unless registration returns a
        // PyngConnectionController.
        return facadeManager.registerMediaServicesInterface(rpcReceiver) as PyngConnectionController
    }
}
