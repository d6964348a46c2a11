/*
 * Function object that resolves the scenes RPC object for an API version through
 * RpcObjectProvider, or returns null.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.IRpcScenes

internal class ApiVersionProviderImplWithRpcScenes1(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcScenes? {

    override fun invoke(apiVersion: RpcApiVersion): IRpcScenes? = provider.getRpcScenes(apiVersion)

}
