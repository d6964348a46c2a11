/*
 * Supplies Koin with an IRpcShadesImplOne built from the command factory resolved in the calling
 * scope.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.IRpcShadesImplOne
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object IRpcShadesImplOneDefinition : Function2<Scope, DefinitionParameters, IRpcShadesImplOne> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IRpcShadesImplOne {
        // Uses the same qualifier as the other RPC definitions, so all of them look up one
        // registered factory.
        val actorFactory = scope.get<PyngCommandFactory>(named("Pyng command factory"))
        return IRpcShadesImplOne(actorFactory)
    }
}
