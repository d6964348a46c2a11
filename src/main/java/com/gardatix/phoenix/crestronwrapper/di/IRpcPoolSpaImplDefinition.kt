/*
 * Supplies Koin with an IRpcPoolSpaImpl built from the command factory registered under "Pyng
 * command factory"; the definition parameters go unused.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.IRpcPoolSpaImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object IRpcPoolSpaImplDefinition : (Scope, DefinitionParameters) -> IRpcPoolSpaImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IRpcPoolSpaImpl {
        // Lookup is by type plus this exact qualifier string.
        val pyngCommandFactory = scope.get<PyngCommandFactory>(named("Pyng command factory"))
        return IRpcPoolSpaImpl(pyngCommandFactory)
    }
}
