package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v4.room.IRpcMediaRooms

/**
 * Wraps the media rooms lookup so it can be passed wherever a version-to-object function is expected.
 */
internal class ApiVersionProviderImplWithRpcMediaRooms1(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcMediaRooms? {

    override fun invoke(apiVersion: RpcApiVersion): IRpcMediaRooms? = provider.getRpcMediaRooms(apiVersion)

}
