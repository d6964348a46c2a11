package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.IRpcCameras

internal class RpcCamerasFromApiVersion(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcCameras? {

    /**
     * Passes the version to the provider unchanged; behaves the same as
     * RpcCamerasFromApiVersionAlt.
     */
    override fun invoke(p1: RpcApiVersion): IRpcCameras? {
        return provider.getRpcCameras(p1)
    }

}
