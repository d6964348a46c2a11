/*
 * Sends a custom command, identified by an integer id, to one source through
 * IRpcMediaSources.sendCustomCommand. The trigger type is converted to its RPC form on invoke.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.IRpcMediaSources
import com.gardatix.phoenix.mediasubsystemlib.mapper.toRpcMediaCommandTriggerType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType

import io.reactivex.Completable

internal class SendCustomCommandCall(
    private val sourceId: Int,
    private val commandId: Int,
    private val triggerType: MediaCommandTriggerType
) :
    (IRpcMediaSources) -> Completable {
    override fun invoke(iRpcMediaSources: IRpcMediaSources): Completable {
        // Unlike SendCommandCall, which passes a full RpcMediaSourceCommand, this path carries
        // only the command id.
        return iRpcMediaSources.sendCustomCommand(
            sourceId,
            commandId,
            triggerType.toRpcMediaCommandTriggerType()
        )
    }
}
