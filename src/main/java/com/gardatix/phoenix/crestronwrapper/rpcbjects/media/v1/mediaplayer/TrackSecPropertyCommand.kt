/*
 * Acts as a factory function: given a SingleEmitter for an RpcTrackSec and a request id, it builds
 * the response consumer that will complete that emitter, handing over the response type fixed at
 * construction.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcTrackSec
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class TrackSecPropertyCommand(private val responseType: Type) :

    Function2<SingleEmitter<RpcTrackSec>, Int, TrackSecPropertyResponseConsumer> {

    override fun invoke(
        emitter: SingleEmitter<RpcTrackSec>,
        id: Int
    ): TrackSecPropertyResponseConsumer {
        // The same id serves as both id and commandId, and each consumer receives the Moshi
        // instance returned by MoshiProvider.get().
        return TrackSecPropertyResponseConsumer(
            owner = this,
            emitter = emitter,
            id = id,
            commandId = id,
            type = responseType,
            moshi = MoshiProvider.get()
        )
    }

}
