/*
 * Supplies Koin with an IRpcInterruptsImplOne built from the command factory resolved in the
 * calling scope.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.IRpcInterruptsImplOne
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object IRpcInterruptsImplOneDefinition : Function2<Scope, DefinitionParameters, IRpcInterruptsImplOne> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IRpcInterruptsImplOne {
        // Koin throws here if nothing of this type is registered under the qualifier, so the
        // interrupts object is never built without a factory.
        val actorFactory = scope.get<PyngCommandFactory>(named("Pyng command factory"))
        return IRpcInterruptsImplOne(actorFactory)
    }
}
