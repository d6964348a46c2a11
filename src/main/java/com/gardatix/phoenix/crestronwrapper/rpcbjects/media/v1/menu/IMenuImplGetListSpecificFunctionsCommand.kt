/*
 * Acts as a factory for list-specific-functions response consumers. Each invoke call binds one
 * SingleEmitter and command id to a new consumer that decodes with the stored response type.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcListSpecificFunctions

import io.reactivex.SingleEmitter

import java.lang.reflect.Type

import kotlin.jvm.functions.Function2

internal class IMenuImplGetListSpecificFunctionsCommand(private val responseType: Type) : Function2<SingleEmitter<RpcListSpecificFunctions>, Int, IMenuImplGetListSpecificFunctionsConsumer> {
    override fun invoke(emitter: SingleEmitter<RpcListSpecificFunctions>, commandId: Int): IMenuImplGetListSpecificFunctionsConsumer {
        // The single commandId fills both the consumer's commandId and its responseId.
        return IMenuImplGetListSpecificFunctionsConsumer(this, emitter, commandId, commandId, responseType, MoshiProvider.get())
    }
}
