/*
 * Koin definition function that exposes the unqualified RpcReceiver type by resolving the instance
 * registered as "Pyng rpc receiver", creating nothing itself.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.RpcReceiver
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object RpcReceiverFactory :
    Function2<Scope, DefinitionParameters, RpcReceiver> {

    override fun invoke(scope: Scope, params: DefinitionParameters) =
        scope.get<RpcReceiver>(named("Pyng rpc receiver"))

}
