/*
 * Produces a GetLevelResponseConsumer per request from the Single's emitter and message id, acting
 * as a two-argument function.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcLevel

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

/**
 * responseType is fixed here and reused for every consumer.
 */
class GetLevelResponseConsumerFactory(

        private val responseType: Type

) : Function2<SingleEmitter<RpcLevel>, Int, ResponseConsumer<Any>> {

    override fun invoke(emitter: SingleEmitter<RpcLevel>,
                        messageId: Int): ResponseConsumer<Any> {

        // messageId fills both commandId and consumerId. Each consumer receives the Moshi instance
        // from MoshiProvider.
        return GetLevelResponseConsumer(factory = this,
                                        emitter = emitter,
                                        commandId = messageId,
                                        consumerId = messageId,
                                        type = responseType,
                                        moshi = MoshiProvider.get())
    }
}
