/*
 * Builds one PropertyCommandResponseConsumer11 per command and works as a plain function that
 * takes an emitter and a command id.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class PropertyCommandResponseFactory11(private val responseType: Type) : (SingleEmitter<Any>, Int) -> PropertyCommandResponseConsumer11 {

    override fun invoke(emitter: SingleEmitter<Any>, commandId: Int): PropertyCommandResponseConsumer11 {

        // The command id is passed twice, so it doubles as the response id.
        return PropertyCommandResponseConsumer11(this, emitter, commandId, commandId, responseType, MoshiProvider.get())
    }

}
