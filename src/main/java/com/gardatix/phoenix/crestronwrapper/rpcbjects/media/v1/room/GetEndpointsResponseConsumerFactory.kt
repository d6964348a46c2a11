/*
 * Creates one GetEndpointsResponseConsumer per emitter and command id; since it is a function
 * type, an instance can be passed wherever such a lambda is expected.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaSmartObjectEndpoint

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class GetEndpointsResponseConsumerFactory(
        private val responseType: Type
) : (SingleEmitter<List<RpcMediaSmartObjectEndpoint>>, Int) -> GetEndpointsResponseConsumer {

    /**
     * Every consumer shares responseType, while Moshi is fetched from MoshiProvider on each call.
     */
    override fun invoke(emitter: SingleEmitter<List<RpcMediaSmartObjectEndpoint>>, commandId: Int) = GetEndpointsResponseConsumer(
            emitter,
            commandId,
            responseType,
            MoshiProvider.get()
    )
}
