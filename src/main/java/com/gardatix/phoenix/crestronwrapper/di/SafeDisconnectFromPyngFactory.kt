/*
 * Supplies a Koin definition that builds the safe-disconnect use case from the connection manager
 * registered under its named qualifier.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionManager
import com.gardatix.phoenix.crestronwrapper.usecase.SafeDisconnectFromPyng

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SafeDisconnectFromPyngFactory : (Scope, DefinitionParameters) -> SafeDisconnectFromPyng {
    /**
     * The lookup is by the PyngConnectionManager type plus qualifier, so the named definition must
     * be bound to that type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SafeDisconnectFromPyng =
        SafeDisconnectFromPyng(
            scope.get<PyngConnectionManager>(named("Pyng connection manager"))
        )
}
