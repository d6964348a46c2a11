/*
 * Builds one PropertyCommandResponseConsumer10 per command and works as a plain function that
 * takes an emitter and a command id.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class PropertyCommandResponseFactory10(private val responseType: Type) : (SingleEmitter<Any>, Int) -> PropertyCommandResponseConsumer10 {

    override fun invoke(emitter: SingleEmitter<Any>, commandId: Int): PropertyCommandResponseConsumer10 {

        // The command id is passed twice, so it also serves as the response id.
        return PropertyCommandResponseConsumer10(this, emitter, commandId, commandId, responseType, MoshiProvider.get())
    }

}
