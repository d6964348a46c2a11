/*
 * Creates one TimestampsResponseConsumer for each command, passing commandId as both the command
 * id and the response id, together with the response type fixed at construction and the Moshi
 * instance from MoshiProvider.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcTimestamps

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

internal class TimestampsResponseFactory(private val responseType: Type) : Function2<SingleEmitter<RpcTimestamps>, Int, ResponseConsumer<Any>> {
    override fun invoke(emitter: SingleEmitter<RpcTimestamps>, commandId: Int) =
        TimestampsResponseConsumer(this, emitter, commandId, commandId, responseType, MoshiProvider.get())
}
