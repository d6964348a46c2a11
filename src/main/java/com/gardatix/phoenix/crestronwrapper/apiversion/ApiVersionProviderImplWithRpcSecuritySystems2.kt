/*
 * Security-systems lookup used for actions; it delegates to getRpcSecuritySystems in the same way
 * as the query variant and has a nullable result.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.IRpcSecuritySystems

internal class ApiVersionProviderImplWithRpcSecuritySystems2(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcSecuritySystems? {

    override fun invoke(apiVersion: RpcApiVersion): IRpcSecuritySystems? = provider.getRpcSecuritySystems(apiVersion)

}
