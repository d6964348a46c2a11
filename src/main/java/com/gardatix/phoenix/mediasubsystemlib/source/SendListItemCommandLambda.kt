/*
 * Holds the arguments of one list-item command so they can be applied later to an
 * IRpcMediaSources. When invoked, it sends them through sendListItemCommand and returns that
 * call's Completable.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.IRpcMediaSources
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaSourceCommand
import com.gardatix.phoenix.mediasubsystemlib.mapper.toRpcMediaCommandTriggerType
import com.gardatix.phoenix.mediasubsystemlib.mapper.toRpcMediaListType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaListType
import io.reactivex.Completable

internal class SendListItemCommandLambda(
    private val rpcMediaSourceCommand: RpcMediaSourceCommand,
    private val impl: MediaSubsystemSourceImpl,
    private val sourceId: Int,
    private val listType: MediaListType,
    private val itemIndex: Int,
    private val triggerType: MediaCommandTriggerType
) : (IRpcMediaSources) -> Completable {
    override fun invoke(iRpcMediaSources: IRpcMediaSources): Completable {
        // The list type and trigger type are converted to their RPC forms by the mapper
        // extensions. The source id, item index and command are passed on as given.
        return iRpcMediaSources.sendListItemCommand(
            sourceId,
            listType.toRpcMediaListType(),
            itemIndex,
            rpcMediaSourceCommand,
            triggerType.toRpcMediaCommandTriggerType()
        )
    }
}
