/*
 * Supplies Koin with an IRpcImageStoreImplOne built around the command factory resolved from the
 * calling scope.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.IRpcImageStoreImplOne
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object IRpcImageStoreImplOneDefinition : Function2<Scope, DefinitionParameters, IRpcImageStoreImplOne> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IRpcImageStoreImplOne {
        // The factory must already be registered under this qualifier, or the lookup throws and no
        // image store is created.
        val actorFactory = scope.get<PyngCommandFactory>(named("Pyng command factory"))
        return IRpcImageStoreImplOne(actorFactory)
    }
}
