/*
 * Builds IRpcInterruptsImplTwo from the first interrupts object plus the command factory, both
 * resolved from the scope and passed in that order.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.IRpcInterruptsImplOne
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.IRpcInterruptsImplTwo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object IRpcInterruptsImplTwoDefinition : Function2<Scope, DefinitionParameters, IRpcInterruptsImplTwo> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IRpcInterruptsImplTwo {
        // The qualifier names the first interrupts object, which must be registered in the same
        // Koin setup for this to resolve.
        val previousImpl = scope.get<IRpcInterruptsImplOne>(named("IRPCInterruptsOne"))
        val actorFactory = scope.get<PyngCommandFactory>(named("Pyng command factory"))
        return IRpcInterruptsImplTwo(previousImpl, actorFactory)
    }
}
