/*
 * Maps an API version to the pool and spa RPC object by delegating to getRpcPoolSpa; it serves
 * both the query and the action calls.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.IRpcPoolSpa

internal class ApiVersionProviderImplWithRpcPoolSpa2(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcPoolSpa? {

    override fun invoke(apiVersion: RpcApiVersion) : IRpcPoolSpa? = provider.getRpcPoolSpa(apiVersion)

}
