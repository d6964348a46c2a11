/*
 * Function object that resolves the image-store RPC object for an API version; the Flowable,
 * Single and Completable image-store calls all use it.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.IRpcImageStore

internal class ApiVersionProviderImplWithSingleRpcImageStore1(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcImageStore? {

    override fun invoke(apiVersion: RpcApiVersion): IRpcImageStore? = provider.getRpcImageStore(apiVersion)

}
