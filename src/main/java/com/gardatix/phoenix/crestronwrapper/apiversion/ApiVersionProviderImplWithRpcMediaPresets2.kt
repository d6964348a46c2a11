/*
 * Makes the provider's media presets lookup a plain function of the API version, for code that
 * takes such a function.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.IRpcMediaPresets

internal class ApiVersionProviderImplWithRpcMediaPresets2(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcMediaPresets? {

    /**
     * Nothing is cached here; a null from the provider is returned as is.
     */
    override fun invoke(apiVersion: RpcApiVersion): IRpcMediaPresets? = provider.getRpcMediaPresets(apiVersion)

}
