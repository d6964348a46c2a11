/*
 * Exposes a remote media source manager over a JSON RPC channel as RxJava types: each query
 * becomes a Single and each command becomes a Completable, both built by the shared
 * PyngCommandFactory. Every query follows one pattern. It builds a params object and passes the
 * factory a lambda that makes a ResponseConsumer for a request id. That consumer then completes
 * the Single with the decoded body or fails it with an RpcException. Two server events are wired
 * to PublishProcessors at construction, and callers read those processors through the event
 * accessors. The register and deregister methods send RegisterEvent or DeregisterEvent with an
 * event name and a caller handle, and never alter the local consumers.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.GetPropertyParams
import com.gardatix.phoenix.crestronwrapper.model.RegisterEventParams
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcTimestamps
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model.RpcCommandList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model.RpcMediaNowPlayingInfo
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model.RpcMediaSmartObjectSource
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model.RpcMediaSmartObjectSourceList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model.RpcMediaSmartObjectSourceUpdate
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model.RpcMediaSmartObjectSourceUpdateList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model.RpcMediaSourceChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model.RpcMediaSourceListChangedEventArgs

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.processors.PublishProcessor

/**
 * Both dependencies are used in init, so the event consumers are attached as soon as an instance
 * exists. pyngCommandFactory is kept for every later call, while eventDispatcher is used only
 * during construction.
 */
internal class IMediaSmartObjectSourceManagerImpl internal constructor(
    private val pyngCommandFactory: PyngCommandFactory,
    eventDispatcher: EventDispatcher
) : IMediaSmartObjectSourceManager {

    /**
     * Hot and non-replaying: a subscriber sees only SourcesChanged events that arrive after it
     * subscribes. PublishProcessor signals MissingBackpressureException to a subscriber that has
     * not requested items.
     */
    private val sourcesChangedEventPublisher: PublishProcessor<RpcMediaSourceChangedEventArgs> = PublishProcessor.create()
    /**
     * Behaves like sourcesChangedEventPublisher, but is fed by SourceListChanged events.
     */
    private val sourceListChangedEventPublisher: PublishProcessor<RpcMediaSourceListChangedEventArgs> = PublishProcessor.create()

    init {
        // Keyed by the channel "MediaSmartObjectSourceManager.Event" and the event name
        // "SourcesChanged". The consumer is given the args class and the Moshi instance, and
        // handle casts params back to that class.
        eventDispatcher.register(object : EventConsumer<Any?>(
            "$OBJECT_NAME.Event",
            "SourcesChanged",
            RpcMediaSourceChangedEventArgs::class.java,
            MoshiProvider.get()
        ) {
            override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: Any?) {
                // The cast throws if params is null or of another type, and then nothing is
                // emitted to subscribers.
                sourcesChangedEventPublisher.onNext(params as RpcMediaSourceChangedEventArgs)
            }
        })
        // Same wiring as the consumer above, on the same channel, for the event name
        // "SourceListChanged".
        eventDispatcher.register(object : EventConsumer<Any?>(
            "$OBJECT_NAME.Event",
            "SourceListChanged",
            RpcMediaSourceListChangedEventArgs::class.java,
            MoshiProvider.get()
        ) {
            override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: Any?) {
                // Throws on null or mismatched params in the same way as the SourcesChanged
                // handler.
                sourceListChangedEventPublisher.onNext(params as RpcMediaSourceListChangedEventArgs)
            }
        })
    }

    companion object {
        /**
         * Public, so other code can name the same remote object. It is sent with every call here
         * and, with ".Event" appended, forms the event channel name.
         */
        const val OBJECT_NAME = "MediaSmartObjectSourceManager"

        private const val GET_COMMANDS_PROPERTY_NAME = "Commands"
        /**
         * The four property reads share the RPC method "GetProperty" and differ only in the
         * property name placed in GetPropertyParams. For example, getSources sends GetProperty
         * with "Sources".
         */
        private const val GET_COMMANDS_METHOD_NAME = "GetProperty"

        private const val GET_SOURCES_PROPERTY_NAME = "Sources"
        private const val GET_SOURCES_METHOD_NAME = "GetProperty"

        private const val GET_SOURCE_UPDATES_PROPERTY_NAME = "SourceUpdates"
        private const val GET_SOURCE_UPDATES_METHOD_NAME = "GetProperty"

        private const val GET_TIMESTAMPS_PROPERTY_NAME = "Timestamps"
        private const val GET_TIMESTAMPS_METHOD_NAME = "GetProperty"

        private const val GET_NOW_PLAYING_METHOD_NAME = "GetNowPlaying"

        private const val GET_SOURCE_METHOD_NAME = "GetSource"

        private const val GET_SOURCE_UPDATE_METHOD_NAME = "GetSourceUpdate"

        private const val SEND_COMMAND_METHOD_NAME = "SendCommand"
        private const val SEND_COMMAND_WITH_ALIASING_METHOD_NAME = "SendCommandWithAliasing"

        /**
         * Both event registrations share these method names and select the event through the names
         * below.
         */
        private const val REGISTER_EVENT_METHOD_NAME = "RegisterEvent"
        private const val DEREGISTER_EVENT_METHOD_NAME = "DeregisterEvent"

        /**
         * These are the same strings as the event names given to the EventConsumers in init.
         */
        private const val SOURCES_CHANGED_EVENT_PROPERTY_NAME = "SourcesChanged"
        private const val SOURCE_LIST_CHANGED_EVENT_PROPERTY_NAME = "SourceListChanged"

    }

    /**
     * Sends GetProperty for "Commands". createQuery gets a lambda that takes the emitter and a
     * request id and builds a ResponseConsumer decoding into RpcCommandList. Its handle either
     * fails the Single with an RpcException built from the errorJson text or succeeds with the
     * decoded body.
     */
    override fun getCommands(): Single<RpcCommandList> {
        val params = GetPropertyParams(GET_COMMANDS_PROPERTY_NAME)
        val responseType = RpcCommandList::class.java
        return pyngCommandFactory.createQuery(
            OBJECT_NAME, GET_COMMANDS_METHOD_NAME, params,
            { single: SingleEmitter<RpcCommandList>, requestId -> object : ResponseConsumer<RpcCommandList>(requestId, responseType, MoshiProvider.get()) {
                override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcCommandList?) {
                    if(rpcResponse.hasError()){
                        // tryOnError does not forward the error to the global RxJava error handler
                        // once the Single is disposed, so a late error reply is dropped quietly.
                        single.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                    }else{
                        // A successful response with a null body throws here. The body is the
                        // one the ResponseConsumer decoded into responseType.
                        single.onSuccess(response!!)
                    }
                }
            }}
        )
    }

    /**
     * Follows the same flow as getCommands, reading the "Sources" property into
     * RpcMediaSmartObjectSourceList.
     */
    override fun getSources(): Single<RpcMediaSmartObjectSourceList> {
        val params = GetPropertyParams(GET_SOURCES_PROPERTY_NAME)
        val responseType = RpcMediaSmartObjectSourceList::class.java
        return pyngCommandFactory.createQuery(
            OBJECT_NAME, GET_SOURCES_METHOD_NAME, params,
            { single: SingleEmitter<RpcMediaSmartObjectSourceList>, requestId -> object : ResponseConsumer<RpcMediaSmartObjectSourceList>(requestId, responseType, MoshiProvider.get()) {
                override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcMediaSmartObjectSourceList?) {
                    if(rpcResponse.hasError()){
                        single.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                    }else{
                        // A successful reply with no decoded body throws a NullPointerException
                        // here instead of completing the Single.
                        single.onSuccess(response!!)
                    }
                }
            }}
        )
    }

    /**
     * Follows the same flow as getCommands, reading the "SourceUpdates" property into
     * RpcMediaSmartObjectSourceUpdateList.
     */
    override fun getSourceUpdates(): Single<RpcMediaSmartObjectSourceUpdateList> {
        val params = GetPropertyParams(GET_SOURCE_UPDATES_PROPERTY_NAME)
        val responseType = RpcMediaSmartObjectSourceUpdateList::class.java
        return pyngCommandFactory.createQuery(
            OBJECT_NAME, GET_SOURCE_UPDATES_METHOD_NAME, params,
            { single: SingleEmitter<RpcMediaSmartObjectSourceUpdateList>, requestId -> object : ResponseConsumer<RpcMediaSmartObjectSourceUpdateList>(requestId, responseType, MoshiProvider.get()) {
                override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcMediaSmartObjectSourceUpdateList?) {
                    if(rpcResponse.hasError()){
                        single.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                    }else{
                        single.onSuccess(response!!)
                    }
                }
            }}
        )
    }

    /**
     * Follows the same flow as getCommands, reading the "Timestamps" property into RpcTimestamps.
     */
    override fun getTimestamps(): Single<RpcTimestamps> {
        val params = GetPropertyParams(GET_TIMESTAMPS_PROPERTY_NAME)
        val responseType = RpcTimestamps::class.java
        return pyngCommandFactory.createQuery(
            OBJECT_NAME, GET_TIMESTAMPS_METHOD_NAME, params,
            { single: SingleEmitter<RpcTimestamps>, requestId -> object : ResponseConsumer<RpcTimestamps>(requestId, responseType, MoshiProvider.get()) {
                override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcTimestamps?) {
                    if(rpcResponse.hasError()){
                        single.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                    }else{
                        single.onSuccess(response!!)
                    }
                }
            }}
        )
    }

    /**
     * Calls GetNowPlaying directly instead of GetProperty, and puts the given id in the sourceId
     * field of SourceParams.
     */
    override fun getNowPlaying(sourceId: Int): Single<RpcMediaNowPlayingInfo> {
        val params =
            SourceParams(
                sourceId = sourceId
            )
        val responseType = RpcMediaNowPlayingInfo::class.java
        return pyngCommandFactory.createQuery(
            OBJECT_NAME, GET_NOW_PLAYING_METHOD_NAME, params,
            { single: SingleEmitter<RpcMediaNowPlayingInfo>, requestId -> object : ResponseConsumer<RpcMediaNowPlayingInfo>(requestId, responseType, MoshiProvider.get()) {
                override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcMediaNowPlayingInfo?) {
                    if(rpcResponse.hasError()){
                        single.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                    }else{
                        single.onSuccess(response!!)
                    }
                }
            }}
        )
    }

    /**
     * Calls GetSource with SourceParams carrying only id, so the other fields keep their defaults.
     * Error and success handling match the property queries.
     */
    override fun getSource(sourceId: Int): Single<RpcMediaSmartObjectSource> {
        val params = SourceParams(
            id = sourceId
        )
        val responseType = RpcMediaSmartObjectSource::class.java
        return pyngCommandFactory.createQuery(
            OBJECT_NAME, GET_SOURCE_METHOD_NAME, params,
            { single: SingleEmitter<RpcMediaSmartObjectSource>, requestId -> object : ResponseConsumer<RpcMediaSmartObjectSource>(requestId, responseType, MoshiProvider.get()) {
                override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcMediaSmartObjectSource?) {
                    if(rpcResponse.hasError()){
                        single.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                    }else{
                        single.onSuccess(response!!)
                    }
                }
            }}
        )
    }

    /**
     * Calls GetSourceUpdate with the id in the same field as getSource and decodes the reply into
     * RpcMediaSmartObjectSourceUpdate.
     */
    override fun getSourceUpdate(sourceId: Int): Single<RpcMediaSmartObjectSourceUpdate> {
        val params = SourceParams(
            id = sourceId
        )
        val responseType = RpcMediaSmartObjectSourceUpdate::class.java
        return pyngCommandFactory.createQuery(
            OBJECT_NAME, GET_SOURCE_UPDATE_METHOD_NAME, params,
            { single: SingleEmitter<RpcMediaSmartObjectSourceUpdate>, requestId -> object : ResponseConsumer<RpcMediaSmartObjectSourceUpdate>(requestId, responseType, MoshiProvider.get()) {
                override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: RpcMediaSmartObjectSourceUpdate?) {
                    if(rpcResponse.hasError()){
                        single.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                    }else{
                        single.onSuccess(response!!)
                    }
                }
            }}
        )
    }

    /**
     * createCommand yields a Completable with no decoded body. The source id, the command number
     * and the raw params string all travel together in one SourceParams.
     */
    override fun sendCommand(
        sourceId: Int,
        command: Int,
        params: String
    ): Completable {
        return pyngCommandFactory.createCommand(
            OBJECT_NAME,
            SEND_COMMAND_METHOD_NAME,
            SourceParams(
                id = sourceId,
                command = command,
                params = params
            )
        )
    }

    /**
     * Takes the same arguments as sendCommand and sends the same SourceParams; only the RPC method
     * name changes, to SendCommandWithAliasing.
     */
    override fun sendCommandWithAliasing(
        sourceId: Int,
        command: Int,
        params: String
        ): Completable {
        return pyngCommandFactory.createCommand(
            OBJECT_NAME,
            SEND_COMMAND_WITH_ALIASING_METHOD_NAME,
            SourceParams(
                id = sourceId,
                command = command,
                params = params
            )
        )
    }


    /**
     * Returns the processor itself as a Flowable, so every call hands out the same hot stream
     * rather than a per-caller one.
     */
    override fun sourcesChangedEvent(): Flowable<RpcMediaSourceChangedEventArgs> {
        return this.sourcesChangedEventPublisher
    }

    /**
     * Returns the same shared SourceListChanged stream to every caller, with the same no-replay
     * behaviour.
     */
    override fun sourceListChangedEvent(): Flowable<RpcMediaSourceListChangedEventArgs> {
        return this.sourceListChangedEventPublisher
    }

    /**
     * Sends RegisterEvent with "SourcesChanged" and the handle. The local consumer is untouched
     * because it was attached in init.
     */
    override fun registerSourcesChangedEvent(handle: String): Completable {
        return pyngCommandFactory.createCommand(
            OBJECT_NAME,
            REGISTER_EVENT_METHOD_NAME,
            RegisterEventParams(
                SOURCES_CHANGED_EVENT_PROPERTY_NAME,
                handle
            )
        )
    }

    /**
     * Sends RegisterEvent with "SourceListChanged" and the handle, mirroring
     * registerSourcesChangedEvent.
     */
    override fun registerSourceListChangedEvent(handle: String): Completable {
        return pyngCommandFactory.createCommand(
            OBJECT_NAME,
            REGISTER_EVENT_METHOD_NAME,
            RegisterEventParams(
                SOURCE_LIST_CHANGED_EVENT_PROPERTY_NAME,
                handle
            )
        )
    }

    /**
     * Sends DeregisterEvent with the same event name and handle pair that registration uses. The
     * PublishProcessor is not completed, so existing subscribers stay subscribed.
     */
    override fun deregisterSourcesChangedEvent(handle: String): Completable {
        return pyngCommandFactory.createCommand(
            OBJECT_NAME,
            DEREGISTER_EVENT_METHOD_NAME,
            RegisterEventParams(
                SOURCES_CHANGED_EVENT_PROPERTY_NAME,
                handle
            )
        )
    }

    /**
     * Sends DeregisterEvent for "SourceListChanged". As with the other deregistration, the local
     * processor stays open.
     */
    override fun deregisterSourceListChangedEvent(handle: String): Completable {
        return pyngCommandFactory.createCommand(
            OBJECT_NAME,
            DEREGISTER_EVENT_METHOD_NAME,
            RegisterEventParams(
                SOURCE_LIST_CHANGED_EVENT_PROPERTY_NAME,
                handle
            )
        )
    }
}
