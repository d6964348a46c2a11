/*
 * Makes the provider's media rooms lookup a plain function of the API version, for code that takes
 * such a function.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v4.room.IRpcMediaRooms

internal class ApiVersionProviderImplWithRpcMediaRooms2(private val provider: RpcObjectProvider) : (RpcApiVersion) -> IRpcMediaRooms? {

    /**
     * Nothing is cached here; a null from the provider is returned as is.
     */
    override fun invoke(apiVersion: RpcApiVersion): IRpcMediaRooms? = provider.getRpcMediaRooms(apiVersion)

}
