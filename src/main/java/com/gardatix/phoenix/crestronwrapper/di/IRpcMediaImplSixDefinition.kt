/*
 * Builds IRpcMediaImplSix for Koin from the shared command factory and the IRpcMediaImpl
 * registered under the name "IRpcMediaImpl"; the two are resolved one after the other, then passed
 * to the constructor with the factory first.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.IRpcMediaImpl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.IRpcMediaImplSix
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object IRpcMediaImplSixDefinition : (Scope, DefinitionParameters) -> IRpcMediaImplSix {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IRpcMediaImplSix {
        val pyngCommandFactory = scope.get<PyngCommandFactory>(named("Pyng command factory"))
        val rpcMediaImpl = scope.get<IRpcMediaImpl>(named("IRpcMediaImpl"))
        return IRpcMediaImplSix(pyngCommandFactory, rpcMediaImpl)
    }
}
