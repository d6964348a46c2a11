/*
 * Koin definition that builds RpcCommandFormatterImpl with the Gson instance from the scope.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.actors.RpcCommandFormatterImpl
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RpcCommandFormatterImplDefinition : Function2<Scope, DefinitionParameters, RpcCommandFormatterImpl> {
    /**
     * A Gson definition must be registered, otherwise scope.get throws when this runs.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RpcCommandFormatterImpl =
        RpcCommandFormatterImpl(scope.get<Gson>())
}
