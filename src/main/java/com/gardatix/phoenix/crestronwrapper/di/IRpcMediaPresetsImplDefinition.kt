/*
 * Builds an IRpcMediaPresetsImpl for Koin by resolving the named command factory from the scope
 * the definition is invoked with.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.IRpcMediaPresetsImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object IRpcMediaPresetsImplDefinition : (Scope, DefinitionParameters) -> IRpcMediaPresetsImpl {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): IRpcMediaPresetsImpl {
        return IRpcMediaPresetsImpl(
                scope.get<PyngCommandFactory>(qualifier = named("Pyng command factory"))
        )
    }
}
