/*
 * Builds IRpcMediaSourcesSixImpl for Koin, combining the shared command factory with the
 * IRpcMediaSourcesImpl resolved under its own qualifier; parameters are ignored.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.IRpcMediaSourcesImpl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.IRpcMediaSourcesSixImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object IRpcMediaSourcesSixImplDefinition : (Scope, DefinitionParameters) -> IRpcMediaSourcesSixImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IRpcMediaSourcesSixImpl {
        val pyngCommandFactory = scope.get<PyngCommandFactory>(named("Pyng command factory"))
        // The factory is resolved before the sources object, and an IRpcMediaSourcesImpl must be
        // registered as "IRpcMediaSourcesImpl" or this lookup throws.
        return IRpcMediaSourcesSixImpl(pyngCommandFactory, scope.get<IRpcMediaSourcesImpl>(named("IRpcMediaSourcesImpl")))
    }
}
