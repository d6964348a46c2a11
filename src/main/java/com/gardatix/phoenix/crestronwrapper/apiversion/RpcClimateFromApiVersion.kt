/*
 * Function that asks the provider for the climate object matching an RpcApiVersion; a null from
 * the provider is passed back unchanged.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.IRpcClimate

internal class RpcClimateFromApiVersion(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcClimate? {

    override fun invoke(apiVersion: RpcApiVersion): IRpcClimate? {
        return provider.getRpcClimate(apiVersion)
    }

}
