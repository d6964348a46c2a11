/*
 * Function object that resolves the quick-actions RPC object for an API version, returning null
 * when the provider yields none.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.IRpcQuickActions

internal class ApiVersionProviderImplWithRpcQuickActions1(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcQuickActions? {

    override fun invoke(apiVersion: RpcApiVersion): IRpcQuickActions? = provider.getRpcQuickActions(apiVersion)

}
