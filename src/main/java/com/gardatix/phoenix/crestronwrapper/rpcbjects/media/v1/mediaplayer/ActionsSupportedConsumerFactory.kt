/*
 * Creates one ActionsSupportedResponseConsumer per request, pairing the caller's Single emitter
 * and request id with the stored response type and the Moshi instance from MoshiProvider.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcActionsSupported
import io.reactivex.SingleEmitter
import java.lang.reflect.Type
import kotlin.jvm.functions.Function2

internal class ActionsSupportedConsumerFactory(private val responseType: Type)
    : Function2<SingleEmitter<RpcActionsSupported>, Int, ActionsSupportedResponseConsumer>
{
    /**
     * The one id fills both commandId and responseId.
     */
    override fun invoke(emitter: SingleEmitter<RpcActionsSupported>, id: Int) =
        ActionsSupportedResponseConsumer(this, emitter, id, id, responseType, MoshiProvider.get())
}
