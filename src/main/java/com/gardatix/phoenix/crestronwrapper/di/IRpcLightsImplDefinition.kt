/*
 * Supplies Koin with an IRpcLightsImpl whose only constructor argument is the command factory
 * resolved from the scope.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.IRpcLightsImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object IRpcLightsImplDefinition : Function2<Scope, DefinitionParameters, IRpcLightsImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IRpcLightsImpl {
        // Throws at resolution time if no factory exists under this exact qualifier.
        val actorFactory = scope.get<PyngCommandFactory>(named("Pyng command factory"))
        return IRpcLightsImpl(actorFactory)
    }
}
