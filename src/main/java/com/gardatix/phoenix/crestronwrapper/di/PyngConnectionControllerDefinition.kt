/*
 * Koin definition that obtains the PyngConnectionController by registering the named Pyng
 * RpcReceiver with the FacadeManager and casting the returned interface.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.gardatix.connection_mgr_ng.PyngConnectionController
import com.gardatix.phoenix.gardatix.facade_common.FacadeManager
import com.gardatix.phoenix.crestronwrapper.actors.RpcReceiver
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PyngConnectionControllerDefinition : Function2<Scope, DefinitionParameters, PyngConnectionController> {
    /**
     * The cast throws ClassCastException if registerPyngServicesInterface returns another type,
     * and each run of this definition calls the registration again.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PyngConnectionController =
        scope.get<FacadeManager>()
            .registerPyngServicesInterface(scope.get<RpcReceiver>(named("Pyng rpc receiver"))) as PyngConnectionController
}
