/*
 * Koin definition that builds IRpcSystemImpl from the shared command factory resolved by name; the
 * definition parameters are not read.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.system.IRpcSystemImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object IRpcSystemImplDefinition : (Scope, DefinitionParameters) -> IRpcSystemImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IRpcSystemImpl {
        // A missing or misspelled qualifier makes this lookup throw when the definition runs.
        val pyngCommandFactory = scope.get<PyngCommandFactory>(named("Pyng command factory"))

        return IRpcSystemImpl(pyngCommandFactory)
    }
}
