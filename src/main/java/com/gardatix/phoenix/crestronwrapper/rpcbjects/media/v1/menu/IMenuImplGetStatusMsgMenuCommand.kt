/*
 * Acts as a factory for status-message-menu response consumers. Besides the response type, it
 * holds defaultItem, which each consumer reads through its owner reference and emits in place of
 * an error for some error responses.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcStatusMsgMenu

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

import kotlin.jvm.functions.Function2

internal class IMenuImplGetStatusMsgMenuCommand(
internal val defaultItem: RpcStatusMsgMenu,
private val responseType: Type) : Function2<SingleEmitter<RpcStatusMsgMenu>, Int, IMenuImplGetStatusMsgMenuConsumer> {
    override fun invoke(emitter: SingleEmitter<RpcStatusMsgMenu>, commandId: Int): IMenuImplGetStatusMsgMenuConsumer {
        return IMenuImplGetStatusMsgMenuConsumer(this, emitter, commandId, commandId, responseType, MoshiProvider.get())
    }
}
