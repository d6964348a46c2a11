/*
 * Function that asks the provider for the custom devices object matching an RpcApiVersion; a null
 * from the provider is passed back unchanged.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.IRpcCustomDevices

internal class RpcCustomDevicesFromApiVersion(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcCustomDevices? {

    override fun invoke(apiVersion: RpcApiVersion): IRpcCustomDevices? {
        return provider.getRpcCustomDevices(apiVersion)
    }

}
