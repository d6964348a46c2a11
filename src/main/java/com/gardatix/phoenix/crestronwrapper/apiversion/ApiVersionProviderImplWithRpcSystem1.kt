/*
 * Function object that resolves the system RPC object for an API version through
 * RpcObjectProvider, or returns null.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.system.IRpcSystem

internal class ApiVersionProviderImplWithRpcSystem1(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcSystem? {

    override fun invoke(apiVersion: RpcApiVersion): IRpcSystem? = provider.getRpcSystem(apiVersion)

}
