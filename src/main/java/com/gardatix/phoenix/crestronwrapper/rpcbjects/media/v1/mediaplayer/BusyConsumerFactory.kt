/*
 * Builds a BusyResponseConsumer for each request from the caller's Single emitter, the request id,
 * the stored response type and MoshiProvider's Moshi.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcBusy
import io.reactivex.SingleEmitter
import java.lang.reflect.Type
import kotlin.jvm.functions.Function2

internal class BusyConsumerFactory(private val responseType: Type)
    : Function2<SingleEmitter<RpcBusy>, Int, BusyResponseConsumer>
{
    /**
     * The id is used as both commandId and responseId.
     */
    override fun invoke(emitter: SingleEmitter<RpcBusy>, id: Int) =
        BusyResponseConsumer(this, emitter, id, id, responseType, MoshiProvider.get())
}
