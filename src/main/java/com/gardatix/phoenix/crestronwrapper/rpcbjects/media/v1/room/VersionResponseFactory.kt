/*
 * Creates one VersionResponseConsumer for each command, passing commandId twice, together with the
 * fixed response type and the Moshi instance from MoshiProvider.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

internal class VersionResponseFactory(private val responseType: Type): Function2<SingleEmitter<Int>, Int, ResponseConsumer<Any>>  {
    override fun invoke(emitter: SingleEmitter<Int>, commandId: Int) =
        VersionResponseConsumer(this, emitter, commandId, commandId, responseType, MoshiProvider.get())
}
