/*
 * Builds a FindResponseConsumer for each request, serving as a two-argument function from the
 * Single's emitter and the message id.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcFindResponse

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

/**
 * responseType is fixed once here and passed unchanged to every consumer this factory builds.
 */
class FindResponseConsumerFactory(

        private val responseType: Type

) : Function2<SingleEmitter<RpcFindResponse>, Int, ResponseConsumer<Any>> {

    override fun invoke(emitter: SingleEmitter<RpcFindResponse>,
                        messageId: Int): ResponseConsumer<Any> {

        // The same message id becomes both commandId and consumerId. Each consumer gets the Moshi
        // instance from MoshiProvider.
        return FindResponseConsumer(factory = this,
                                    emitter = emitter,
                                    commandId = messageId,
                                    consumerId = messageId,
                                    type = responseType,
                                    moshi = MoshiProvider.get())
    }
}
