/*
 * Implements IRpcMediaSources as a thin forwarding layer that holds only its two injected
 * collaborators and keeps no state of its own. Ten of its eleven overrides return the wrapped
 * implementation's Completable or Single unchanged, so any errors, threading or retries come from
 * that object. The remaining method, selectAccount, builds its request directly through
 * PyngCommandFactory. Because the class does no work before returning, no call order is required
 * between its methods.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaListItem
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaListType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaSourceCommand

import io.reactivex.Completable
import io.reactivex.Single

// Sends selectAccount itself and hands every other call to iRpcMediaSourcesImpl.
class IRpcMediaSourcesSixImpl(private val pyngCommandFactory: PyngCommandFactory,
        private val iRpcMediaSourcesImpl: IRpcMediaSourcesImpl) : IRpcMediaSources {

    override fun userMessageResponse(sourceId: Int, buttonId: Int, userInput: String): Completable =
            iRpcMediaSourcesImpl.userMessageResponse(sourceId, buttonId, userInput)

    /**
     * start and count pass through without range checks, so a negative or zero count reaches the
     * wrapped implementation as given.
     */
    override fun getListItems(sourceId: Int, listType: RpcMediaListType, start: Int, count: Int): Single<List<RpcMediaListItem>> =
            iRpcMediaSourcesImpl.getListItems(sourceId, listType, start, count)

    override fun getPlayerPosition(sourceId: Int): Single<Int> =
            iRpcMediaSourcesImpl.getPlayerPosition(sourceId)

    /**
     * The factory gets the interface name "IRpcMediaSources", the method name "SelectAccount" and
     * a SelectAccountParams payload. That payload is serialized under the keys sourceId and
     * mediaSourceAccountId. The factory's Completable is returned as is, so nothing is sent from
     * here until it is subscribed, if the factory defers.
     */
    override fun selectAccount(sourceId: Int, mediaSourceAccountId: String): Completable =
            pyngCommandFactory.createCommand("IRpcMediaSources", "SelectAccount",
                    SelectAccountParams(sourceId, mediaSourceAccountId))

    /**
     * triggerType is forwarded untouched; its wire form (Pulse, High or Low) comes from
     * RpcCommandTriggerType's annotations.
     */
    override fun sendCommand(sourceId: Int, command: RpcMediaSourceCommand,
                             triggerType: RpcCommandTriggerType): Completable =
            iRpcMediaSourcesImpl.sendCommand(sourceId, command, triggerType)

    override fun sendCustomCommand(sourceId: Int, commandId: Int, triggerType: RpcCommandTriggerType): Completable =
            iRpcMediaSourcesImpl.sendCustomCommand(sourceId, commandId, triggerType)

    override fun sendListCommand(sourceId: Int, listType: RpcMediaListType, command: RpcMediaSourceCommand,
                                 triggerType: RpcCommandTriggerType): Completable =
            iRpcMediaSourcesImpl.sendListCommand(sourceId, listType, command, triggerType)

    override fun sendListItemCommand(sourceId: Int, listType: RpcMediaListType, itemIndex: Int,
                                     command: RpcMediaSourceCommand, triggerType: RpcCommandTriggerType): Completable =
            iRpcMediaSourcesImpl.sendListItemCommand(sourceId, listType, itemIndex, command, triggerType)

    override fun setChannel(sourceId: Int, channel: String): Completable =
            iRpcMediaSourcesImpl.setChannel(sourceId, channel)

    override fun setPlayerPosition(sourceId: Int, position: Int): Completable =
            iRpcMediaSourcesImpl.setPlayerPosition(sourceId, position)

    override fun setTunerFrequency(sourceId: Int, tunerFrequency: String): Completable =
            iRpcMediaSourcesImpl.setTunerFrequency(sourceId, tunerFrequency)
}
