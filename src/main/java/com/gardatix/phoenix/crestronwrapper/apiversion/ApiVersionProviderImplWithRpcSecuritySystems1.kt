/*
 * Function object that resolves the security-systems RPC object for an API version via
 * getRpcSecuritySystems, passing its nullable result through unchanged.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.IRpcSecuritySystems

internal class ApiVersionProviderImplWithRpcSecuritySystems1(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcSecuritySystems? {

    override fun invoke(apiVersion: RpcApiVersion): IRpcSecuritySystems? = provider.getRpcSecuritySystems(apiVersion)

}
