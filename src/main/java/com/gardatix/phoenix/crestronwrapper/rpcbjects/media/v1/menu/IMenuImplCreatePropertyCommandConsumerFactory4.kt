/*
 * Produces a new response consumer for every command as a function object, usable wherever a
 * (SingleEmitter, Int) lambda is expected. responseType stays fixed for the factory, while each
 * call passes its own emitter.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

class IMenuImplCreatePropertyCommandConsumerFactory4(
    private val responseType: Type
) : (SingleEmitter<Any>, Int) -> IMenuImplCreatePropertyCommandConsumer4 {

    /**
     * The command id doubles as consumerId.
     */
    override fun invoke(emitter: SingleEmitter<Any>, commandId: Int): IMenuImplCreatePropertyCommandConsumer4 =
        IMenuImplCreatePropertyCommandConsumer4(
            factory = this,
            emitter = emitter,
            commandId = commandId,
            consumerId = commandId,
            responseType = responseType,
            moshi = MoshiProvider.get()
        )
}
