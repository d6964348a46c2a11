/*
 * Builds IRpcShadesImplTwo from an IRpcShadesImplOne and the command factory, both resolved from
 * the Koin scope passed to invoke, in the order the constructor takes them.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.IRpcShadesImplOne
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.IRpcShadesImplTwo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object IRpcShadesImplTwoDefinition : (Scope, DefinitionParameters) -> IRpcShadesImplTwo {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): IRpcShadesImplTwo {
        return IRpcShadesImplTwo(
                scope.get<IRpcShadesImplOne>(qualifier = named("IRPCShadesOne")),
                scope.get<PyngCommandFactory>(qualifier = named("Pyng command factory"))
        )
    }
}
