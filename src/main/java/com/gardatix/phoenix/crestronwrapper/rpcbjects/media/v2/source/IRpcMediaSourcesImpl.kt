/*
 * Implements the media-source RPC calls by delegating each one except selectAccount to
 * PyngCommandFactory. Write operations build a params object and pass it to createCommand with the
 * instance and command names, then return that Completable. The two reads build three things:
 * params, a target type for the result, and a lambda that makes a ResponseConsumer for a given
 * emitter and command id. They pass all three to createQuery, whose Single delivers the typed
 * result or an RpcException.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaListItem
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaListType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaSourceCommand
import com.google.gson.reflect.TypeToken

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter

import java.lang.reflect.Type

/**
 * Keeps no state of its own beyond the factory, and each call names its target through sourceId.
 */
class IRpcMediaSourcesImpl(
        private val pyngCommandFactory: PyngCommandFactory
) : IRpcMediaSources {
    /**
     * Completes or fails as the factory's Completable does, and no response body is read here.
     */
    override fun sendCommand(sourceId: Int, command: RpcMediaSourceCommand, triggerType: RpcCommandTriggerType): Completable {
        return pyngCommandFactory.createCommand(
                IRpcMediaSources.INSTANCE_NAME,
                IRpcMediaSources.COMMAND_SEND_COMMAND,
                SendCommandParams(sourceId, command, triggerType)
        )
    }

    override fun sendCustomCommand(sourceId: Int, commandId: Int, triggerType: RpcCommandTriggerType): Completable {
        return pyngCommandFactory.createCommand(
                IRpcMediaSources.INSTANCE_NAME,
                IRpcMediaSources.COMMAND_SEND_CUSTOM_COMMAND,
                SendCustomCommandParams(sourceId, commandId, triggerType)
        )
    }

    override fun setChannel(sourceId: Int, channel: String): Completable {
        return pyngCommandFactory.createCommand(
                IRpcMediaSources.INSTANCE_NAME,
                IRpcMediaSources.COMMAND_SET_CHANNEL,
                SetChannelParams(sourceId, channel)
        )
    }

    override fun setPlayerPosition(sourceId: Int, position: Int): Completable {
        return pyngCommandFactory.createCommand(
                IRpcMediaSources.INSTANCE_NAME,
                IRpcMediaSources.COMMAND_SET_PLAYER_POSITION,
                SetPlayerPositionParams(sourceId, position)
        )
    }

    /**
     * The steps run in order: params, then the boxed result type, then the consumer factory, and
     * all three go to createQuery.
     */
    override fun getPlayerPosition(sourceId: Int): Single<Int> {
        val params = GetPlayerPositionParams(sourceId)
        // javaObjectType gives java.lang.Integer rather than the primitive int, which is the boxed
        // type that a generic consumer and a nullable response need.
        val type: Type = Int::class.javaObjectType
        // This is a recipe rather than a consumer. createQuery supplies the emitter and the
        // command id, and the consumer it builds carries that id, the result type and the Moshi
        // instance.
        val responseConsumer: (SingleEmitter<Int>, Int) -> ResponseConsumer<Int> = { emitter, commandId ->
            object : ResponseConsumer<Int>(commandId, type, MoshiProvider.get()) {
                // An error in rpcResponse wins over any decoded value. Otherwise the value must be
                // non-null, because response!! throws NullPointerException on null.
                override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: Int?) {
                    when {
                        rpcResponse.hasError() -> {
                            // Unlike onError, tryOnError does not pass the error to the global
                            // RxJava handler when the subscriber has already disposed.
                            emitter.tryOnError(
                                    RpcException(rpcResponse.errorJson.toString())
                            )
                        }
                        else -> emitter.onSuccess(response!!)
                    }
                }
            }
        }

        // The returned Single ends with whichever signal handle emits.
        return pyngCommandFactory.createQuery(
                IRpcMediaSources.INSTANCE_NAME,
                IRpcMediaSources.COMMAND_GET_PLAYER_POSITION,
                params,
                responseConsumer
        )
    }

    override fun setTunerFrequency(sourceId: Int, tunerFrequency: String): Completable {
        return pyngCommandFactory.createCommand(
                IRpcMediaSources.INSTANCE_NAME,
                IRpcMediaSources.COMMAND_SET_TUNER_FREQUENCY,
                SetTunerFrequencyParams(sourceId, tunerFrequency)
        )
    }

    override fun userMessageResponse(sourceId: Int, buttonId: Int, userInput: String): Completable {
        return pyngCommandFactory.createCommand(
                IRpcMediaSources.INSTANCE_NAME,
                IRpcMediaSources.COMMAND_USER_MESSAGE_RESPONSE,
                UserMessageResponseParams(sourceId, buttonId, userInput)
        )
    }

    /**
     * Follows the same flow as getPlayerPosition, but the result is a list of items for the
     * requested list type, start and count.
     */
    override fun getListItems(sourceId: Int, listType: RpcMediaListType, start: Int, count: Int): Single<List<RpcMediaListItem>> {
        val params = GetListItemsParams(sourceId, listType, start, count)
        // An anonymous TypeToken subclass keeps the List element type at runtime, which a plain
        // class literal would lose to erasure.
        val type: Type = object : TypeToken<List<RpcMediaListItem>>() {}.type
        val responseConsumer: (SingleEmitter<List<RpcMediaListItem>>, Int) -> ResponseConsumer<List<RpcMediaListItem>> = { emitter, commandId ->
            object : ResponseConsumer<List<RpcMediaListItem>>(commandId, type, MoshiProvider.get()) {
                override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: List<RpcMediaListItem>?) {
                    when {
                        // Errors take priority. A successful response must carry a non-null list,
                        // and an empty list is passed on as it is.
                        rpcResponse.hasError() -> emitter.tryOnError(
                                RpcException(rpcResponse.errorJson.toString())
                        )
                        else -> emitter.onSuccess(response!!)
                    }
                }
            }
        }

        return pyngCommandFactory.createQuery(
                IRpcMediaSources.INSTANCE_NAME,
                IRpcMediaSources.COMMAND_GET_LIST_ITEMS,
                params,
                responseConsumer
        )
    }

    /**
     * Sends a command aimed at a whole list rather than at one item; compare sendListItemCommand.
     */
    override fun sendListCommand(sourceId: Int, listType: RpcMediaListType, command: RpcMediaSourceCommand, triggerType: RpcCommandTriggerType): Completable {
        return pyngCommandFactory.createCommand(
                IRpcMediaSources.INSTANCE_NAME,
                IRpcMediaSources.COMMAND_SEND_LIST_COMMAND,
                SendListCommandParams(sourceId, listType, command, triggerType)
        )
    }

    /**
     * itemIndex is forwarded without any local range check.
     */
    override fun sendListItemCommand(sourceId: Int, listType: RpcMediaListType, itemIndex: Int, command: RpcMediaSourceCommand, triggerType: RpcCommandTriggerType): Completable {
        return pyngCommandFactory.createCommand(
                IRpcMediaSources.INSTANCE_NAME,
                IRpcMediaSources.COMMAND_SEND_LIST_ITEM_COMMAND,
                SendListItemCommandParams(sourceId, listType, itemIndex, command, triggerType)
        )
    }

    // Nothing is sent; the call completes immediately.
    override fun selectAccount(sourceId: Int, mediaSourceAccountId: String): Completable {
        return Completable.complete()
    }
}
