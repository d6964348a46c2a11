/*
 * Builds an ApiVersionProviderImpl for Koin from three dependencies looked up in the calling
 * scope: two by string qualifier and one by type alone.
 */
package com.gardatix.phoenix.crestronwrapper.di

import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProviderImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Koin definition of [ApiVersionProviderImpl].
 */
internal object ApiVersionProviderDefinition : Function2<Scope, DefinitionParameters, ApiVersionProviderImpl> {
    /**
     * Qualifier strings must equal the registered names exactly, and "IRPCHouseOne" is the same
     * key RpcObjectProviderDefinition passes as iRpcHouseOne.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ApiVersionProviderImpl =
            ApiVersionProviderImpl(
                    pyngReadyPublisher = scope.get(named("Pyng ready publisher")),
                    iRpcHouse = scope.get(named("IRPCHouseOne")),
                    rpcObjectProvider = scope.get()
            )
}
