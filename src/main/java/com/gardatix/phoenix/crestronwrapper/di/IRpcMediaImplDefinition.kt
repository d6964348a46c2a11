/*
 * Provides the v2 IRpcMediaImpl to Koin, constructed with only the named command factory resolved
 * from the invoking scope.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.IRpcMediaImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object IRpcMediaImplDefinition : (Scope, DefinitionParameters) -> IRpcMediaImpl {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): IRpcMediaImpl {
        return IRpcMediaImpl(
                scope.get<PyngCommandFactory>(qualifier = named("Pyng command factory"))
        )
    }
}
