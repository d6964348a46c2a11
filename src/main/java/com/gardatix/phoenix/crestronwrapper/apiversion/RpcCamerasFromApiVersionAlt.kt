/*
 * Behaves like RpcCamerasFromApiVersion: it delegates getRpcCameras to the provider and returns
 * its possibly null result unchanged.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.IRpcCameras

internal class RpcCamerasFromApiVersionAlt(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcCameras? {

    override fun invoke(apiVersion: RpcApiVersion): IRpcCameras? {
        return provider.getRpcCameras(apiVersion)
    }

}
