package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.IRpcMediaPresets

/**
 * Wraps the media presets lookup so it can be passed wherever a version-to-object function is expected.
 */
internal class ApiVersionProviderImplWithRpcMediaPresets1(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcMediaPresets? {

    override fun invoke(apiVersion: RpcApiVersion): IRpcMediaPresets? = provider.getRpcMediaPresets(apiVersion)

}
