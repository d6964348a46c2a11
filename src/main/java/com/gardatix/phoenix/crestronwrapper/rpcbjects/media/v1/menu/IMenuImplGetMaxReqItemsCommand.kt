/*
 * Acts as a factory for max-request-items response consumers, binding each invoke call's
 * SingleEmitter and command id to a new consumer.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcMaxReqItems

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

import kotlin.jvm.functions.Function2

internal class IMenuImplGetMaxReqItemsCommand(private val responseType: Type) : Function2<SingleEmitter<RpcMaxReqItems>, Int, IMenuImplGetMaxReqItemsConsumer> {
    override fun invoke(emitter: SingleEmitter<RpcMaxReqItems>, commandId: Int): IMenuImplGetMaxReqItemsConsumer {
        // The commandId is passed twice, as the consumer's commandId and as its responseId.
        return IMenuImplGetMaxReqItemsConsumer(this, emitter, commandId, commandId, responseType, MoshiProvider.get())
    }
}
