/*
 * Factory function that produces a GetRoomResponseConsumer for a given emitter and command id,
 * passing the Type it was built with and a Moshi obtained from MoshiProvider.get() on each invoke.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaSmartObjectRoom

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class GetRoomResponseConsumerFactory(
        private val responseType: Type
) : (SingleEmitter<RpcMediaSmartObjectRoom>, Int) -> GetRoomResponseConsumer {

    override fun invoke(emitter: SingleEmitter<RpcMediaSmartObjectRoom>, commandId: Int) = GetRoomResponseConsumer(
            emitter, commandId, responseType, MoshiProvider.get()
    )

}
