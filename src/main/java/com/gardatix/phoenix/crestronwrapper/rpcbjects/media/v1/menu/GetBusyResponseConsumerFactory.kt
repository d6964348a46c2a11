/*
 * Creates a GetBusyResponseConsumer per request from the Single's emitter and the message id,
 * acting as a Function2.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcBusy

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

/**
 * responseType is supplied once and handed unchanged to every consumer built here.
 */
class GetBusyResponseConsumerFactory(

        private val responseType: Type

) : Function2<SingleEmitter<RpcBusy>, Int, ResponseConsumer<Any>> {

    override fun invoke(emitter: SingleEmitter<RpcBusy>,
                        messageId: Int): ResponseConsumer<Any> {

        // messageId is passed as both commandId and consumerId, and Moshi comes from MoshiProvider
        // on each call.
        return GetBusyResponseConsumer(factory = this,
                                       emitter = emitter,
                                       commandId = messageId,
                                       consumerId = messageId,
                                       type = responseType,
                                       moshi = MoshiProvider.get())
    }
}
