package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.IRpcMedia

/**
 * Wraps the media lookup so it can be passed wherever a version-to-object function is expected.
 */
internal class ApiVersionProviderImplWithRpcMedia1(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcMedia? {

    override fun invoke(apiVersion: RpcApiVersion): IRpcMedia? = provider.getRpcMedia(apiVersion)

}
