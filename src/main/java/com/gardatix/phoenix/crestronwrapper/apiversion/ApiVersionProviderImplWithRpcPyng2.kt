/*
 * The same lookup as ApiVersionProviderImplWithRpcPyng1, used for Pyng actions: a version goes in
 * and a Pyng object or null comes out.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.pyng.IRpcPyng

internal class ApiVersionProviderImplWithRpcPyng2(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcPyng? {

    override fun invoke(apiVersion: RpcApiVersion): IRpcPyng? = provider.getRpcPyng(apiVersion)

}
