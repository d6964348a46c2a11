/*
 * Builds IRpcSecuritySystemsImplTwo by resolving the first security object and the command
 * factory, then passing the earlier object first and the factory second to the constructor.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.IRpcSecuritySystemsImplOne
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.IRpcSecuritySystemsImplTwo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object IRpcSecuritySystemsImplTwoDefinition : Function2<Scope, DefinitionParameters, IRpcSecuritySystemsImplTwo> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IRpcSecuritySystemsImplTwo {
        // The earlier object comes from the same scope, so this one receives whatever instance
        // that scope yields for this qualifier.
        val previousImpl = scope.get<IRpcSecuritySystemsImplOne>(named("IRPCSecurityOne"))
        val actorFactory = scope.get<PyngCommandFactory>(named("Pyng command factory"))
        return IRpcSecuritySystemsImplTwo(previousImpl, actorFactory)
    }
}
