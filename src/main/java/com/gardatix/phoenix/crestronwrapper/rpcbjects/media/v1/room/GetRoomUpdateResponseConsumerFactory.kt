/*
 * When invoked with an emitter and command id, returns a GetRoomUpdateResponseConsumer that
 * decodes against the fixed responseType using the Moshi instance MoshiProvider supplies at that
 * moment.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.RpcMediaSmartObjectRoomUpdate

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class GetRoomUpdateResponseConsumerFactory(
        private val responseType: Type
) : (SingleEmitter<RpcMediaSmartObjectRoomUpdate>, Int) -> GetRoomUpdateResponseConsumer {

    override fun invoke(emitter: SingleEmitter<RpcMediaSmartObjectRoomUpdate>, commandId: Int) = GetRoomUpdateResponseConsumer(
            emitter, commandId, responseType, MoshiProvider.get()
    )

}
