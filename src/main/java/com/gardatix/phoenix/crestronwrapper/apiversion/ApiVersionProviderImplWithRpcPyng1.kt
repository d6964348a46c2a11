/*
 * Function object that resolves the Pyng RPC object for an API version, or null, through
 * RpcObjectProvider.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.pyng.IRpcPyng

internal class ApiVersionProviderImplWithRpcPyng1(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcPyng? {

    override fun invoke(apiVersion: RpcApiVersion): IRpcPyng? = provider.getRpcPyng(apiVersion)

}
