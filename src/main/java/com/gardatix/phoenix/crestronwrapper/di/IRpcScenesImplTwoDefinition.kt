/*
 * Builds IRpcScenesImplTwo on top of an IRpcScenesImplOne, so resolving it first resolves the
 * scenes-one instance and then the command factory from the same scope.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.IRpcScenesImplOne
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.IRpcScenesImplTwo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object IRpcScenesImplTwoDefinition : (Scope, DefinitionParameters) -> IRpcScenesImplTwo {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): IRpcScenesImplTwo {
        return IRpcScenesImplTwo(
                scope.get<IRpcScenesImplOne>(qualifier = named("IRpcScenesOne")),
                scope.get<PyngCommandFactory>(qualifier = named("Pyng command factory"))
        )
    }
}
