/*
 * Creates a GetDataResponseConsumer for each request from the emitter and message id, acting as a
 * two-argument function.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcGetDataResponse

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

/**
 * responseType describes the list reply and is reused unchanged for every consumer.
 */
class GetDataResponseConsumerFactory(

        private val responseType: Type

) : Function2<SingleEmitter<List<RpcGetDataResponse>>, Int, ResponseConsumer<Any>> {

    override fun invoke(emitter: SingleEmitter<List<RpcGetDataResponse>>,
                        messageId: Int): ResponseConsumer<Any> {

        // One id fills both commandId and consumerId. Moshi is fetched from MoshiProvider for each
        // consumer.
        return GetDataResponseConsumer(factory = this,
                                       emitter = emitter,
                                       commandId = messageId,
                                       consumerId = messageId,
                                       type = responseType,
                                       moshi = MoshiProvider.get())
    }
}
