/*
 * Hands Koin an IRpcQuickActionsImpl whose only dependency, the named command factory, is fetched
 * from the invoking scope when the instance is created.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.IRpcQuickActionsImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object IRpcQuickActionsImplDefinition : (Scope, DefinitionParameters) -> IRpcQuickActionsImpl {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): IRpcQuickActionsImpl {
        return IRpcQuickActionsImpl(
                scope.get<PyngCommandFactory>(qualifier = named("Pyng command factory"))
        )
    }
}
