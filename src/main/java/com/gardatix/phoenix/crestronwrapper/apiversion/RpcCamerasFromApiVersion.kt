/*
 * Function that asks the provider for the cameras object matching an RpcApiVersion; a null from
 * the provider is passed back unchanged.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.IRpcCameras

internal class RpcCamerasFromApiVersion(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcCameras? {

    override fun invoke(apiVersion: RpcApiVersion): IRpcCameras? {
        return provider.getRpcCameras(apiVersion)
    }

}
