/*
 * Creates an IRpcClimateImpl for Koin from a single dependency, the command factory registered as
 * "Pyng command factory", looked up in the scope Koin passes in.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.IRpcClimateImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object IRpcClimateImplDefinition : (Scope, DefinitionParameters) -> IRpcClimateImpl {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): IRpcClimateImpl {
        return IRpcClimateImpl(
                scope.get<PyngCommandFactory>(qualifier = named("Pyng command factory"))
        )
    }
}
