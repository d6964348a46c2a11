/*
 * Koin definition that builds IRpcMediaSourcesImpl from the command factory named "Pyng command
 * factory", ignoring the definition parameters.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.IRpcMediaSourcesImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object IRpcMediaSourcesImplDefinition : (Scope, DefinitionParameters) -> IRpcMediaSourcesImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IRpcMediaSourcesImpl {
        // Koin throws at resolution time if this qualifier does not match a registered factory.
        val pyngCommandFactory = scope.get<PyngCommandFactory>(named("Pyng command factory"))
        return IRpcMediaSourcesImpl(pyngCommandFactory)
    }
}
