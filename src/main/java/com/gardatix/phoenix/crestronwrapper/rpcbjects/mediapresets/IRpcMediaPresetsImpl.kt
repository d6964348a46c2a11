/*
 * Maps the media-preset RPC interface onto RxJava types by sending each call through the injected
 * PyngCommandFactory. Every call names the remote interface "IRpcMediaPresets" and a method
 * string, and wraps its arguments in a parameter object. Queries use createQuery and return a
 * Single. Operations that report an outcome use createCommandWithResult and return a Maybe.
 * Operations without a returned body use createCommand and return a Completable. For Singles and
 * Maybes the class hands over a lambda from one of its two private helpers, which builds a
 * ResponseConsumer from an emitter and a command id to turn the reply or its error into an
 * emission.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPreset
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetGroupHeaderList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetGroupOperationResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPresetProviderList
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

/**
 * The factory is the only state this class holds, and every method delegates to it.
 */
class IRpcMediaPresetsImpl(private val pyngCommandFactory: PyngCommandFactory) : IRpcMediaPresets {
    /**
     * No parameter object is sent, so the consumer factory is passed by name to skip the params
     * argument.
     */
    override fun getProviders(): Single<RpcMediaPresetProviderList> =
        pyngCommandFactory.createQuery(
            "IRpcMediaPresets",
            "GetProviders",
            responseConsumerFactory = createResponseConsumer<RpcMediaPresetProviderList>()
        )

    /**
     * headersRevstamp is forwarded unchanged inside the params object, and the reply is parsed as
     * RpcMediaPresetGroupHeaderList.
     */
    override fun getPresetGroupHeaders(headersRevstamp: Long): Single<RpcMediaPresetGroupHeaderList> =
        pyngCommandFactory.createQuery(
            "IRpcMediaPresets",
            "GetPresetGroupHeaders",
            GetPresetGroupHeadersParams(headersRevstamp),
            createResponseConsumer<RpcMediaPresetGroupHeaderList>()
        )

    /**
     * The remote method string is the singular "GetPresetGroupHeadersForUser", while this method
     * takes a list of users; the list and the revstamp travel together in one params object.
     */
    override fun getPresetGroupHeadersForUsers(
        users: List<Int>,
        headersRevstamp: Long
    ): Single<RpcMediaPresetGroupHeaderList> =
        pyngCommandFactory.createQuery(
            "IRpcMediaPresets",
            "GetPresetGroupHeadersForUser",
            GetPresetGroupHeadersForUserParams(users, headersRevstamp),
            createResponseConsumer<RpcMediaPresetGroupHeaderList>()
        )

    /**
     * Sent as "CreatePresetGroup". An error reply fails the Maybe with RpcException, while a reply
     * without a body completes it empty instead of failing.
     */
    override fun createPresetsGroup(
        userId: Int,
        name: String
    ): Maybe<RpcMediaPresetGroupOperationResult> =
        pyngCommandFactory.createCommandWithResult(
            "IRpcMediaPresets",
            "CreatePresetGroup",
            CreatePresetGroupParams(userId, name),
            createCommandResultResponseConsumer<RpcMediaPresetGroupOperationResult>()
        )

    /**
     * Like the other group operations, this uses the Maybe consumer, so callers must handle
     * completion without a value as well as success and error.
     */
    override fun deletePresetGroup(presetGroupId: Int): Maybe<RpcMediaPresetGroupOperationResult> =
        pyngCommandFactory.createCommandWithResult(
            "IRpcMediaPresets",
            "DeletePresetGroup",
            DeletePresetGroupParams(presetGroupId),
            createCommandResultResponseConsumer<RpcMediaPresetGroupOperationResult>()
        )

    override fun setPresetGroupName(
        presetGroupId: Int,
        name: String
    ): Maybe<RpcMediaPresetGroupOperationResult> =
        pyngCommandFactory.createCommandWithResult(
            "IRpcMediaPresets",
            "SetPresetGroupName",
            SetPresetGroupNameParams(presetGroupId, name),
            createCommandResultResponseConsumer<RpcMediaPresetGroupOperationResult>()
        )

    override fun setPresetGroupUser(
        presetGroupId: Int,
        userId: Int
    ): Maybe<RpcMediaPresetGroupOperationResult> =
        pyngCommandFactory.createCommandWithResult(
            "IRpcMediaPresets",
            "SetPresetGroupUser",
            SetPresetGroupUserParams(presetGroupId, userId),
            createCommandResultResponseConsumer<RpcMediaPresetGroupOperationResult>()
        )

    /**
     * The provider id list and the revstamp are forwarded as given; nothing here checks for an
     * empty list.
     */
    override fun getPresets(
        presetGroupId: Int,
        setOfProviderIds: List<String>,
        presetListRevstamp: Long
    ): Single<RpcMediaPresetList> =
        pyngCommandFactory.createQuery(
            "IRpcMediaPresets",
            "GetPresets",
            GetPresetsParams(presetGroupId, setOfProviderIds, presetListRevstamp),
            createResponseConsumer<RpcMediaPresetList>()
        )


    /**
     * Completable commands pass no consumer factory, so no reply body is parsed in this class;
     * createCommand alone decides when the Completable succeeds or fails.
     */
    override fun addOrUpdatePresets(newOrModifiedPresets: List<RpcMediaPreset>): Completable =
        pyngCommandFactory.createCommand(
            "IRpcMediaPresets",
            "AddOrUpdatePresets",
            AddOrUpdatePresetsParams(newOrModifiedPresets)
        )

    override fun deletePresets(presetIds: List<Int>): Completable =
        pyngCommandFactory.createCommand(
            "IRpcMediaPresets",
            "DeletePresets",
            DeletePresetsParams(presetIds)
        )

    /**
     * moveToIndex is sent unchecked; no range check happens locally.
     */
    override fun setPresetIndex(
        presetId: Int,
        setOfProviderIds: List<String>,
        moveToIndex: Int
    ): Completable = pyngCommandFactory.createCommand(
        "IRpcMediaPresets",
        "SetPresetIndex",
        SetPresetIndexParams(presetId, setOfProviderIds, moveToIndex))


    override fun recallPreset(sourceId: Int, presetId: Int): Completable =
        pyngCommandFactory.createCommand(
            "IRpcMediaPresets",
            "RecallPreset",
            RecallPresetParams(sourceId, presetId)
        )

    /**
     * Only the interface and method names are sent, with no params object.
     */
    override fun requestAllPresetsChangedEvents(): Completable =
        pyngCommandFactory.createCommand(
            "IRpcMediaPresets",
            "RequestAllPresetsChangedEvents"
        )

    override fun requestPresetsChangedEvents(presetGroupIds: List<Int>): Completable =
        pyngCommandFactory.createCommand(
            "IRpcMediaPresets",
            "RequestPresetsChangedEvents",
            RequestPresetsChangedEventsParams(presetGroupIds)
        )

    /**
     * The remote method string is "StopAllPresetsChangedEvents", with "Presets" in the plural,
     * unlike the Kotlin method name.
     */
    override fun stopAllPresetChangedEvents(): Completable =
        pyngCommandFactory.createCommand( "IRpcMediaPresets",
            "StopAllPresetsChangedEvents"
        )

    // Builds a consumer that emits the parsed response or an RpcException when the response carries an error.
    private inline fun <reified T : Any> createResponseConsumer(): (SingleEmitter<T>, Int) -> ResponseConsumer<T> {
        // T::class.java can only be read for a reified T, which is why the helper is inline. The
        // raw class is passed with the Moshi instance to the ResponseConsumer constructor.
        val responseType: Type = T::class.java
        // This returns a factory rather than a consumer. Each call of the lambda builds a fresh
        // consumer bound to one emitter and one command id, so consumers are not shared between
        // requests.
        return { emitter: SingleEmitter<T>, commandId: Int ->
            object : ResponseConsumer<T>(commandId, responseType, MoshiProvider.get()) {
                override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: T?) {
                    // The error is checked before the body, so an error reply fails the Single
                    // even if a body was also parsed.
                    if (rpcResponse.hasError()) {
                        // tryOnError keeps an error that arrives after the subscriber disposed out
                        // of the global RxJava error handler. The exception message is the string
                        // form of the error JSON.
                        emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                    } else {
                        // A Single cannot succeed with null, so an error-free reply with no body
                        // throws NullPointerException out of handle instead of emitting.
                        emitter.onSuccess(response ?: throw NullPointerException())
                    }
                }
            }
        }
    }

    // Same as createResponseConsumer, but for commands that return a result through a Maybe.
    private inline fun <reified T : Any> createCommandResultResponseConsumer(): (MaybeEmitter<T>, Int) -> ResponseConsumer<T> {
        val responseType: Type = T::class.java
        // This is the same per-request factory, but bound to a MaybeEmitter so that an absent body
        // has an outcome of its own.
        return { emitter: MaybeEmitter<T>, commandId: Int ->
            object : ResponseConsumer<T>(commandId, responseType, MoshiProvider.get()) {
                override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: T?) {
                    if (rpcResponse.hasError()) {
                        // Errors take precedence over any body, exactly as in the Single helper.
                        emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                    } else if (response != null) {
                        // A non-null body is the only case that emits a value.
                        emitter.onSuccess(response)
                    } else {
                        // A missing body completes the Maybe empty.
                        emitter.onComplete()
                    }
                }
            }
        }
    }

}
