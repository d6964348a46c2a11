/*
 * Creates one PropertyCommandResponseConsumer15 per command and acts as a plain function from an
 * emitter and a command id.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class PropertyCommandResponseFactory15(private val responseType: Type) : (SingleEmitter<Any>, Int) -> PropertyCommandResponseConsumer15 {

    override fun invoke(emitter: SingleEmitter<Any>, commandId: Int): PropertyCommandResponseConsumer15 {

        // Because commandId fills both id slots, the response id always equals the command id.
        return PropertyCommandResponseConsumer15(this, emitter, commandId, commandId, responseType, MoshiProvider.get())
    }

}
