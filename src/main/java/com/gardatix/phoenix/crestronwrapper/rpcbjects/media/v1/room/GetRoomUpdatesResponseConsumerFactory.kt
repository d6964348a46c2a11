/*
 * Turns an emitter and command id into a GetRoomUpdatesResponseConsumer, supplying the
 * responseType captured at construction and a Moshi from MoshiProvider.get().
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaSmartObjectRoomUpdateList

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class GetRoomUpdatesResponseConsumerFactory(
        private val responseType: Type
) : (SingleEmitter<RpcMediaSmartObjectRoomUpdateList>, Int) -> GetRoomUpdatesResponseConsumer {

    /**
     * A new consumer is built on every call; none are cached.
     */
    override fun invoke(emitter: SingleEmitter<RpcMediaSmartObjectRoomUpdateList>, commandId: Int) = GetRoomUpdatesResponseConsumer(
            emitter, commandId, responseType, MoshiProvider.get()
    )

}
