/*
 * Behaves like RpcCustomDevicesFromApiVersion: it delegates getRpcCustomDevices to the provider
 * and returns its possibly null result unchanged, adding no logic.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.IRpcCustomDevices

internal class RpcCustomDevicesFromApiVersionAlt(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcCustomDevices? {

    override fun invoke(apiVersion: RpcApiVersion): IRpcCustomDevices? {
        return provider.getRpcCustomDevices(apiVersion)
    }

}
