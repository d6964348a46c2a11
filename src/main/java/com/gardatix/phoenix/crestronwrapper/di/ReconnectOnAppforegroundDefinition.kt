/*
 * Koin definition that creates the ReconnectOnAppforeground use case around the
 * PyngConnectionManager registered under a named qualifier.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.pyngconnection.PyngConnectionManager
import com.gardatix.phoenix.crestronwrapper.usecase.ReconnectOnAppforeground
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ReconnectOnAppforegroundDefinition : Function2<Scope, DefinitionParameters, ReconnectOnAppforeground> {
    /**
     * The return type is inferred from the constructor call rather than declared.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        ReconnectOnAppforeground(scope.get<PyngConnectionManager>(named("Pyng connection manager")))
}
