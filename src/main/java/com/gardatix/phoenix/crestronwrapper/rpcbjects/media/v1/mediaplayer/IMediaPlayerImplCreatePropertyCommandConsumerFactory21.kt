/*
 * Acts as a function from an emitter and command id to a new consumer, so each command gets its
 * own consumer.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class IMediaPlayerImplCreatePropertyCommandConsumerFactory21(
        private val responseType: Type) : (SingleEmitter<Any>, Int) -> IMediaPlayerImplCreatePropertyCommandConsumer21 {
    /**
     * commandId serves as both the consumer's commandId and the base id, and each call fetches
     * Moshi from MoshiProvider.
     */
    override operator fun invoke(emitter: SingleEmitter<Any>, commandId: Int) = IMediaPlayerImplCreatePropertyCommandConsumer21(this, emitter, commandId, commandId, responseType, MoshiProvider.get())
}
