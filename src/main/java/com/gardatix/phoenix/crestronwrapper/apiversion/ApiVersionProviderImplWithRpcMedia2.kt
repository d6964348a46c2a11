/*
 * Makes the provider's media lookup a plain function of the API version, so it can be passed
 * wherever such a function is expected.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.IRpcMedia

internal class ApiVersionProviderImplWithRpcMedia2(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcMedia? {

    /**
     * Each call asks the provider again and returns its result unchanged, null included.
     */
    override fun invoke(apiVersion: RpcApiVersion): IRpcMedia? = provider.getRpcMedia(apiVersion)

}
