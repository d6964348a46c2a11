/*
 * System lookup used for actions; it makes the same getRpcSystem delegation as the query variant
 * and has a nullable result.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.system.IRpcSystem

internal class ApiVersionProviderImplWithRpcSystem2(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcSystem? {

    override fun invoke(apiVersion: RpcApiVersion): IRpcSystem? = provider.getRpcSystem(apiVersion)

}
