/*
 * Sends one prebuilt RpcMediaSourceCommand to a source. Invoke passes the source id, the command
 * and the trigger type, converted to its RPC form, to IRpcMediaSources.sendCommand.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.IRpcMediaSources
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaSourceCommand
import com.gardatix.phoenix.mediasubsystemlib.mapper.toRpcMediaCommandTriggerType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType

import io.reactivex.Completable

internal class SendCommandCall(
    private val rpcMediaSourceCommand: RpcMediaSourceCommand,
    private val impl: MediaSubsystemSourceImpl,
    private val sourceId: Int,
    private val triggerType: MediaCommandTriggerType
) :
    (IRpcMediaSources) -> Completable {
    /**
     * The argument order differs from the constructor: sendCommand takes the source id first, then
     * the command, then the trigger.
     */
    override fun invoke(iRpcMediaSources: IRpcMediaSources): Completable {
        return iRpcMediaSources.sendCommand(
            sourceId,
            rpcMediaSourceCommand,
            triggerType.toRpcMediaCommandTriggerType()
        )
    }
}
