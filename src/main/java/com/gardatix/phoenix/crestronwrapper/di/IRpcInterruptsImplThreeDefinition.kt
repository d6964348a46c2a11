/*
 * Builds IRpcInterruptsImplThree by resolving the second interrupts object and the command factory
 * from the scope, then passing both to the constructor with the earlier object first.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.IRpcInterruptsImplThree
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.IRpcInterruptsImplTwo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object IRpcInterruptsImplThreeDefinition : Function2<Scope, DefinitionParameters, IRpcInterruptsImplThree> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IRpcInterruptsImplThree {
        // If this registration is missing, Koin throws here, before the factory is looked up, so
        // no partial object is built.
        val previousImpl = scope.get<IRpcInterruptsImplTwo>(named("IRPCInterruptsTwo"))
        val actorFactory = scope.get<PyngCommandFactory>(named("Pyng command factory"))
        return IRpcInterruptsImplThree(previousImpl, actorFactory)
    }
}
