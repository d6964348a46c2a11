/*
 * Koin definition that builds IRpcCustomDevicesImpl from the command factory registered as "Pyng
 * command factory"; passed parameters are ignored.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.IRpcCustomDevicesImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object IRpcCustomDevicesImplDefinition : (Scope, DefinitionParameters) -> IRpcCustomDevicesImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IRpcCustomDevicesImpl {
        // Resolution fails with a Koin exception when no definition carries this exact qualifier.
        val pyngCommandFactory = scope.get<PyngCommandFactory>(named("Pyng command factory"))
        return IRpcCustomDevicesImpl(pyngCommandFactory)
    }
}
