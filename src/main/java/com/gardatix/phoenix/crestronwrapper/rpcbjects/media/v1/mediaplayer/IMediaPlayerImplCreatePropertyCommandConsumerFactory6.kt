/*
 * Behaves as a function from an emitter and command id to a freshly built consumer for that
 * command.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class IMediaPlayerImplCreatePropertyCommandConsumerFactory6(
        private val responseType: Type) : (SingleEmitter<Any>, Int) -> IMediaPlayerImplCreatePropertyCommandConsumer6 {
    /**
     * commandId fills both the consumer's commandId and the base id, and Moshi is obtained from
     * MoshiProvider on each invocation.
     */
    override operator fun invoke(emitter: SingleEmitter<Any>, commandId: Int) = IMediaPlayerImplCreatePropertyCommandConsumer6(this, emitter, commandId, commandId, responseType, MoshiProvider.get())
}
