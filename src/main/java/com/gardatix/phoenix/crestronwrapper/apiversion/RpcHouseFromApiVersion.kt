package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.IRpcHouse

internal class RpcHouseFromApiVersion(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcHouse? {

    /**
     * Passes the version to the provider unchanged; behaves the same as RpcHouseFromApiVersionAlt.
     */
    override fun invoke(p1: RpcApiVersion): IRpcHouse? {
        return provider.getRpcHouse(p1)
    }

}
