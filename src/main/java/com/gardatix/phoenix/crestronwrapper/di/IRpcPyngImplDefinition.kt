/*
 * Koin definition that creates IRpcPyngImpl with the PyngCommandFactory looked up by name in the
 * current scope.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pyng.IRpcPyngImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object IRpcPyngImplDefinition : Function2<Scope, DefinitionParameters, IRpcPyngImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IRpcPyngImpl {
        // Uses the same qualifier as the media rooms definitions, so renaming it means changing
        // every lookup together.
        val pyngCommandFactory = scope.get<PyngCommandFactory>(named("Pyng command factory"))
        return IRpcPyngImpl(pyngCommandFactory)
    }
}
