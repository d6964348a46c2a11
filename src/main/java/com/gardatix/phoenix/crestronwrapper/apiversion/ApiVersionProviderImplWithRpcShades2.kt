/*
 * Shades lookup used for actions; it makes the same getRpcShades delegation as the query variant
 * and has a nullable result.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.IRpcShades

internal class ApiVersionProviderImplWithRpcShades2(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcShades? {

    override fun invoke(apiVersion: RpcApiVersion): IRpcShades? = provider.getRpcShades(apiVersion)

}
