package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.IRpcClimate

internal class RpcClimateFromApiVersionAlt(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcClimate? {

    /**
     * Passes the version to the provider unchanged; behaves the same as RpcClimateFromApiVersion.
     */
    override fun invoke(p1: RpcApiVersion): IRpcClimate? {
        return provider.getRpcClimate(p1)
    }

}
