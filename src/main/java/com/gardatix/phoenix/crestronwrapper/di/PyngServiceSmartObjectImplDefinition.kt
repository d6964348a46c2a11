/*
 * Builds PyngServiceSmartObjectImpl for Koin from the command factory registered as "Pyng command
 * factory"; the passed definition parameters are ignored.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pyngservice.PyngServiceSmartObjectImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PyngServiceSmartObjectImplDefinition : (Scope, DefinitionParameters) -> PyngServiceSmartObjectImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PyngServiceSmartObjectImpl {
        // Each invoke resolves the factory from the scope it is given, so the instance depends on
        // what that scope holds.
        val pyngCommandFactory = scope.get<PyngCommandFactory>(named("Pyng command factory"))
        return PyngServiceSmartObjectImpl(pyngCommandFactory)
    }
}
