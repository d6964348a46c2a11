/*
 * Works as a function from an emitter and an id to a CreatePropertyCommandConsumer8, using the id
 * as both commandId and responseId, with the responseType fixed at construction.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class CreatePropertyCommandFactory8(private val responseType: Type) :
    (SingleEmitter<Any>, Int) -> CreatePropertyCommandConsumer8 {
    override fun invoke(emitter: SingleEmitter<Any>, id: Int) =
        CreatePropertyCommandConsumer8(
            this,
            emitter,
            id,
            id,
            responseType,
            MoshiProvider.get()
        )
}
