/*
 * Acts as a factory for title response consumers. It also holds defaultItem, which each consumer
 * reaches through its owner reference and emits instead of an error for some error responses.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcTitle

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

import kotlin.jvm.functions.Function2

internal class IMenuImplGetTitleCommand(
internal val defaultItem: RpcTitle,
private val responseType: Type) : Function2<SingleEmitter<RpcTitle>, Int, IMenuImplGetTitleConsumer> {
    override fun invoke(emitter: SingleEmitter<RpcTitle>, commandId: Int): IMenuImplGetTitleConsumer {
        return IMenuImplGetTitleConsumer(this, emitter, commandId, commandId, responseType, MoshiProvider.get())
    }
}
