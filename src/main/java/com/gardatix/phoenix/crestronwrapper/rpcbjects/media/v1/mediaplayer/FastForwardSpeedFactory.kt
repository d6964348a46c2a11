/*
 * A function object that turns an emitter and an id into a FastForwardSpeedConsumer. The id
 * becomes both commandId and responseId, and responseType must decode to RpcFastForwardSpeed for
 * the consumer's cast to hold.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcFastForwardSpeed
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class FastForwardSpeedFactory(private val responseType: Type) :
    (SingleEmitter<RpcFastForwardSpeed>, Int) -> FastForwardSpeedConsumer {

    override fun invoke(emitter: SingleEmitter<RpcFastForwardSpeed>, id: Int) =
        FastForwardSpeedConsumer(this, emitter, id, id, responseType, MoshiProvider.get())
}
