/*
 * Yields a GetMenuConsumer per emitter and id. The one id is passed twice, as commandId and
 * responseId, along with this factory, the stored responseType and Moshi from MoshiProvider.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcMenuInstanceName
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class GetMenuFactory(private val responseType: Type) :
    (SingleEmitter<RpcMenuInstanceName>, Int) -> GetMenuConsumer {

    override fun invoke(emitter: SingleEmitter<RpcMenuInstanceName>, id: Int) =
        GetMenuConsumer(this, emitter, id, id, responseType, MoshiProvider.get())
}
