/*
 * Creates an ElapsedSecConsumer for each emitter and id, using the id as both commandId and
 * responseId, so the responseType set here decides what the consumer casts.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcElapsedSec
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class ElapsedSecFactory(private val responseType: Type) :
    (SingleEmitter<RpcElapsedSec>, Int) -> ElapsedSecConsumer {

    override fun invoke(emitter: SingleEmitter<RpcElapsedSec>, id: Int) =
        ElapsedSecConsumer(this, emitter, id, id, responseType, MoshiProvider.get())

}
