/*
 * Makes the provider's media sources lookup a plain function of the API version, for code that
 * takes such a function.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.IRpcMediaSources

internal class ApiVersionProviderImplWithRpcMediaSources2(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcMediaSources? {

    /**
     * Nothing is cached here; a null from the provider is returned as is.
     */
    override fun invoke(apiVersion: RpcApiVersion): IRpcMediaSources? = provider.getRpcMediaSources(apiVersion)

}
