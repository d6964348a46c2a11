/*
 * Builds GetIsMenuAvailableResponseConsumer instances per request and holds the fallback result
 * those consumers emit for tolerated errors.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu

import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcIsMenuAvailable

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

/**
 * defaultItem is public because each consumer reads it through its factory reference. The same
 * instance is emitted for every tolerated error from every consumer this factory creates.
 */
class GetIsMenuAvailableResponseConsumerFactory(

        val defaultItem: RpcIsMenuAvailable,
        private val responseType: Type

) : Function2<SingleEmitter<RpcIsMenuAvailable>, Int, ResponseConsumer<Any>> {

    override fun invoke(emitter: SingleEmitter<RpcIsMenuAvailable>,
                        messageId: Int): ResponseConsumer<Any> {

        // Passing this as factory is what gives the consumer access to defaultItem. messageId
        // fills both commandId and consumerId.
        return GetIsMenuAvailableResponseConsumer(factory = this,
                                                  emitter = emitter,
                                                  commandId = messageId,
                                                  consumerId = messageId,
                                                  type = responseType,
                                                  moshi = MoshiProvider.get())
    }
}
