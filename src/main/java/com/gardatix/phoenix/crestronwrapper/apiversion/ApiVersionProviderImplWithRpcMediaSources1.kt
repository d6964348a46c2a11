package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.IRpcMediaSources

/**
 * Wraps the media sources lookup so it can be passed wherever a version-to-object function is expected.
 */
internal class ApiVersionProviderImplWithRpcMediaSources1(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcMediaSources? {

    override fun invoke(apiVersion: RpcApiVersion): IRpcMediaSources? = provider.getRpcMediaSources(apiVersion)

}
