/*
 * Makes one GetItemCntResponseConsumer per request from the emitter and the message id, as a
 * Function2.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcItemCnt

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

/**
 * responseType is set once and passed unchanged into every consumer built.
 */
class GetItemCntResponseConsumerFactory(

        private val responseType: Type

) : Function2<SingleEmitter<RpcItemCnt>, Int, ResponseConsumer<Any>> {

    override fun invoke(emitter: SingleEmitter<RpcItemCnt>,
                        messageId: Int): ResponseConsumer<Any> {

        // The message id is used as both commandId and consumerId. Moshi comes from MoshiProvider
        // on each call.
        return GetItemCntResponseConsumer(factory = this,
                                          emitter = emitter,
                                          commandId = messageId,
                                          consumerId = messageId,
                                          type = responseType,
                                          moshi = MoshiProvider.get())
    }
}
