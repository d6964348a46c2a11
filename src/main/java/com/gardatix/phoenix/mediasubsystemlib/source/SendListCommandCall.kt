/*
 * Sends a command aimed at a list on a source. Invoke converts both the list type and the trigger
 * type to their RPC forms. It forwards them, with the source id and the prebuilt command, to
 * IRpcMediaSources.sendListCommand.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.IRpcMediaSources
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaSourceCommand
import com.gardatix.phoenix.mediasubsystemlib.mapper.toRpcMediaCommandTriggerType
import com.gardatix.phoenix.mediasubsystemlib.mapper.toRpcMediaListType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaListType

import io.reactivex.Completable

internal class SendListCommandCall(
    private val rpcMediaSourceCommand: RpcMediaSourceCommand,
    private val impl: MediaSubsystemSourceImpl,
    private val sourceId: Int,
    private val listType: MediaListType,
    private val triggerType: MediaCommandTriggerType
) :
    (IRpcMediaSources) -> Completable {
    override fun invoke(iRpcMediaSources: IRpcMediaSources): Completable {
        // The RPC takes source id, list type, command, then trigger type, which is not the
        // constructor's order, so match arguments by meaning when editing either side.
        return iRpcMediaSources.sendListCommand(
            sourceId,
            listType.toRpcMediaListType(),
            rpcMediaSourceCommand,
            triggerType.toRpcMediaCommandTriggerType()
        )
    }
}
