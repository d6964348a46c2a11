/*
 * Function-typed factory that pairs each emitter and command id with the responseType it holds,
 * building a GetRoomsResponseConsumer backed by the Moshi from MoshiProvider.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaSmartObjectRoomList

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class GetRoomsResponseConsumerFactory(
        private val responseType: Type
) : (SingleEmitter<RpcMediaSmartObjectRoomList>, Int) -> GetRoomsResponseConsumer {

    override fun invoke(emitter: SingleEmitter<RpcMediaSmartObjectRoomList>, commandId: Int) = GetRoomsResponseConsumer(
            emitter, commandId, responseType, MoshiProvider.get()
    )

}
