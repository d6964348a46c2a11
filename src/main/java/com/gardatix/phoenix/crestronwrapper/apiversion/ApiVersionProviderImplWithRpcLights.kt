package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.IRpcLights

/**
 * Function wrapper around the lights lookup, keyed only by the API version argument.
 */
internal class ApiVersionProviderImplWithRpcLights(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcLights? {

    override fun invoke(apiVersion: RpcApiVersion): IRpcLights? = provider.getRpcLights(apiVersion)

}
