/*
 * Creates IRpcScenesImplOne for Koin from the named command factory, and
 * IRpcScenesImplTwoDefinition in turn asks the scope for an IRpcScenesImplOne.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.IRpcScenesImplOne
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object IRpcScenesImplOneDefinition : (Scope, DefinitionParameters) -> IRpcScenesImplOne {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): IRpcScenesImplOne {
        return IRpcScenesImplOne(
                scope.get<PyngCommandFactory>(qualifier = named("Pyng command factory"))
        )
    }
}
