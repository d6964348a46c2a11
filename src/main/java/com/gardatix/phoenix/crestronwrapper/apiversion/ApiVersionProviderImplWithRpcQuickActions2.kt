/*
 * Used for quick-action commands; it delegates to getRpcQuickActions in the same way as the query
 * variant and returns null when nothing is available.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.IRpcQuickActions

internal class ApiVersionProviderImplWithRpcQuickActions2(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcQuickActions? {

    override fun invoke(apiVersion: RpcApiVersion): IRpcQuickActions? = provider.getRpcQuickActions(apiVersion)

}
