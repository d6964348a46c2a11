/*
 * Declares the media-source RPC contract: a fixed instance name, one command-name string per
 * operation, and a method for each operation. Write operations return a Completable. The two reads
 * return a Single carrying either the player position or a list of items. The implementation in
 * this package sends each call under INSTANCE_NAME with the matching COMMAND_ string.
 * selectAccount is the exception, because that implementation sends nothing for it.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaListItem
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaListType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaSourceCommand

import io.reactivex.Completable
import io.reactivex.Single

interface IRpcMediaSources {

    companion object {
        const val INSTANCE_NAME = "IRpcMediaSources"
        /**
         * Built from INSTANCE_NAME by a compile-time string template, giving
         * "IRpcMediaSources.Event".
         */
        const val EVENT = "${INSTANCE_NAME}.Event"

        /**
         * These are wire names for the operations, so changing one changes the request that the
         * remote end receives.
         */
        const val COMMAND_SEND_COMMAND = "SendCommand"
        const val COMMAND_SET_TUNER_FREQUENCY = "SetTunerFrequency"
        const val COMMAND_USER_MESSAGE_RESPONSE = "UserMessageResponse"
        const val COMMAND_GET_LIST_ITEMS = "GetListItems"
        const val COMMAND_SEND_LIST_COMMAND = "SendListCommand"
        const val COMMAND_SEND_LIST_ITEM_COMMAND = "SendListItemCommand"
        const val COMMAND_SEND_CUSTOM_COMMAND = "SendCustomCommand"
        const val COMMAND_SET_CHANNEL = "SetChannel"
        const val COMMAND_SET_PLAYER_POSITION = "SetPlayerPosition"
        const val COMMAND_GET_PLAYER_POSITION = "GetPlayerPosition"
        const val COMMAND_SELECT_ACCOUNT = "SelectAccount"
    }

    fun sendCommand(sourceId: Int, command: RpcMediaSourceCommand, triggerType: RpcCommandTriggerType): Completable
    fun sendCustomCommand(sourceId: Int, commandId: Int, triggerType: RpcCommandTriggerType): Completable
    fun setChannel(sourceId: Int, channel: String): Completable
    fun setPlayerPosition(sourceId: Int, position: Int): Completable
    /**
     * Emits one Int position for the given source, or an error.
     */
    fun getPlayerPosition(sourceId: Int): Single<Int>
    fun setTunerFrequency(sourceId: Int, tunerFrequency: String): Completable
    fun userMessageResponse(sourceId: Int, buttonId: Int, userInput: String): Completable
    fun selectAccount(sourceId: Int, mediaSourceAccountId: String): Completable

    /**
     * start and count travel unchanged in GetListItemsParams, and any paging meaning is left to
     * the remote side.
     */
    fun getListItems(sourceId: Int, listType: RpcMediaListType, start: Int, count: Int): Single<List<RpcMediaListItem>>
    fun sendListCommand(
            sourceId: Int,
            listType: RpcMediaListType,
            command: RpcMediaSourceCommand,
            triggerType: RpcCommandTriggerType
    ): Completable

    /**
     * itemIndex picks one entry of the list named by listType, and it is sent with the command and
     * the trigger type.
     */
    fun sendListItemCommand(
            sourceId: Int,
            listType: RpcMediaListType,
            itemIndex: Int,
            command: RpcMediaSourceCommand,
            triggerType: RpcCommandTriggerType
    ): Completable

}
