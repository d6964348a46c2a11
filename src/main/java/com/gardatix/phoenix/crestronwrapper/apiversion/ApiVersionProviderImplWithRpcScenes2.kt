/*
 * Scenes lookup used for actions; it makes the same getRpcScenes delegation as the query variant
 * and has a nullable result.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.IRpcScenes

internal class ApiVersionProviderImplWithRpcScenes2(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcScenes? {

    override fun invoke(apiVersion: RpcApiVersion): IRpcScenes? = provider.getRpcScenes(apiVersion)

}
