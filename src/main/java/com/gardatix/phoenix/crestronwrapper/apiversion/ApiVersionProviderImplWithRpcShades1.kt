/*
 * Function object that resolves the shades RPC object for an API version through
 * RpcObjectProvider, or returns null.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.IRpcShades

internal class ApiVersionProviderImplWithRpcShades1(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcShades? {

    override fun invoke(apiVersion: RpcApiVersion): IRpcShades? = provider.getRpcShades(apiVersion)

}
