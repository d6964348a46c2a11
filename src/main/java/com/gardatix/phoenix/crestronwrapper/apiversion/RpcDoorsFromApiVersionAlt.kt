/*
 * Behaves like RpcDoorsFromApiVersion: it delegates getRpcDoors to the provider and returns its
 * possibly null result unchanged.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.IRpcDoors

internal class RpcDoorsFromApiVersionAlt(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcDoors? {

    override fun invoke(apiVersion: RpcApiVersion): IRpcDoors? {
        return provider.getRpcDoors(apiVersion)
    }

}
