/*
 * Function that asks the provider for the house object matching an RpcApiVersion; a null result is
 * passed back unchanged.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.IRpcHouse

internal class RpcHouseFromApiVersion(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcHouse? {

    override fun invoke(apiVersion: RpcApiVersion): IRpcHouse? {
        return provider.getRpcHouse(apiVersion)
    }

}
