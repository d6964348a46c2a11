package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.IRpcInterrupts

/**
 * Function wrapper around the interrupts lookup, keyed only by the API version argument.
 */
internal class ApiVersionProviderImplWithRpcInterrupts(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcInterrupts? {

    override fun invoke(apiVersion: RpcApiVersion): IRpcInterrupts? = provider.getRpcInterrupts(apiVersion)

}
