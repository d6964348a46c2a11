/*
 * Maps a list of reported APIs to the version of the first entry whose type equals the configured
 * rpcApiType.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.RpcApi
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType

import io.reactivex.functions.Function

internal class RpcApiVersionLookup(private val rpcApiType: RpcApiType) : Function<List<RpcApi>, RpcApiVersion> {

    override fun apply(it: List<RpcApi>): RpcApiVersion {
        // With no match, find returns null, so an empty list yields RpcApiVersion(null) rather
        // than an error.
        return RpcApiVersion(it.find { it.type == rpcApiType }?.apiVersion)
    }

}
