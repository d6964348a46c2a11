/*
 * Builds IRpcImageStoreImplTwo on top of the first image store: it resolves that earlier object
 * and the command factory from the scope, then passes both to the constructor.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.IRpcImageStoreImplOne
import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.IRpcImageStoreImplTwo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object IRpcImageStoreImplTwoDefinition : Function2<Scope, DefinitionParameters, IRpcImageStoreImplTwo> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IRpcImageStoreImplTwo {
        // If no definition exists under this qualifier, creation fails here, before the factory is
        // fetched.
        val previousImpl = scope.get<IRpcImageStoreImplOne>(named("IRPCImageStoreOne"))
        val actorFactory = scope.get<PyngCommandFactory>(named("Pyng command factory"))
        return IRpcImageStoreImplTwo(previousImpl, actorFactory)
    }
}
