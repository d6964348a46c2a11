/*
 * Adapts the media subsystem's RPC interface into Rx streams and one-shot Completable or Single
 * calls behind MediaSubsystemSource. Each list-shaped stream (sources, endpoints, rooms, service
 * providers, subsystem state) merges a value mapped from every data-source invalidation with the
 * result of an apiVersionProvider.withRpcMedia call. It then drops consecutive duplicates and is
 * built once in init, so each getter returns the same instance. Server events arrive through
 * consumers registered with the EventDispatcher, which are handed the processors declared at the
 * top of the class. Commands build a call object holding their arguments and pass it to
 * withRpcMedia, withRpcMediaSources or withRpcMediaRooms.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.event.RpcMediaSourceListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.event.RpcMediaSubsystemStateChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaSubsystemState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.event.RpcMediaEndpointListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.event.RpcMediaRoomListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.event.RpcMediaServiceProviderListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEventForStringId
import com.gardatix.phoenix.invalidatesource.DataSourceInvalidator
import com.gardatix.phoenix.mediasubsystemlib.mapper.toRpcMediaSourceCommand
import com.gardatix.phoenix.mediasubsystemlib.model.MediaSubsystemState
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpoint
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaRoom
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaListItem
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaListType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSource
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceState
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaAccountAuthenticationResult
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProvider
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaSubsystemCapability
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

/**
 * Only apiVersionProvider and pyngReadyPublisher are kept as fields; dataSourceInvalidator and
 * eventDispatcher are used in init to build the streams and register consumers, and are not
 * stored.
 */
@Suppress("unused")
internal class MediaSubsystemSourceImpl constructor(
        private val apiVersionProvider: ApiVersionProvider,
        internal val pyngReadyPublisher: PyngReadyPublisher,
        dataSourceInvalidator: DataSourceInvalidator,
        eventDispatcher: EventDispatcher
) : MediaSubsystemSource {

    /**
     * PublishProcessor keeps no history: an event reaches only subscribers present when it is
     * pushed, so a late subscriber misses earlier events.
     */
    private val sourceListChangedEventPublisher: PublishProcessor<ListObjectChangedEvent<MediaSource>> = PublishProcessor.create()
    /**
     * serialize() wraps the publisher and the result is typed as Flowable, so holders of this
     * property can subscribe but not push; the raw publisher stays private and is given only to
     * its event consumer in init.
     */
    internal val sourceListChangedEvent: Flowable<ListObjectChangedEvent<MediaSource>> = sourceListChangedEventPublisher.serialize()

    /**
     * Fed by the RoomListChanged consumer registered in init.
     */
    private val mediaRoomListChangedEventPublisher: PublishProcessor<ListObjectChangedEvent<MediaRoom>> = PublishProcessor.create()
    internal val mediaRoomChangedEvent: Flowable<ListObjectChangedEvent<MediaRoom>> = mediaRoomListChangedEventPublisher.serialize()

    /**
     * Fed by the EndpointListChanged consumer registered in init.
     */
    private val endPointListChangedEventPublisher: PublishProcessor<ListObjectChangedEvent<MediaEndpoint>> = PublishProcessor.create()
    internal val endPointChangedEvent: Flowable<ListObjectChangedEvent<MediaEndpoint>> = endPointListChangedEventPublisher.serialize()

    /**
     * Unlike the other publishers, this one is a BehaviorProcessor seeded with an empty list and
     * left internal and unwrapped. Code elsewhere in the module can push capabilities directly,
     * and a new subscriber immediately gets the latest list, or the empty list before any push.
     */
    internal val mediaSubsystemCapabilityChangedEventPublisher: BehaviorProcessor<List<MediaSubsystemCapability>> = BehaviorProcessor.createDefault(emptyList())

    /**
     * Carries the raw RPC state rather than MediaSubsystemState, and is fed only through
     * consumeSubsystemStateChangedEvent.
     */
    private val subsystemStateChangedEventPublisher: PublishProcessor<RpcMediaSubsystemState> = PublishProcessor.create()
    internal val subsystemStateChangedEvent: Flowable<RpcMediaSubsystemState> = subsystemStateChangedEventPublisher.serialize()

    /**
     * Uses ListObjectChangedEventForStringId instead of ListObjectChangedEvent; fed by the
     * ServiceProviderListChanged consumer.
     */
    private val serviceProviderListChangedEventPublisher : PublishProcessor<ListObjectChangedEventForStringId<MediaServiceProvider>> = PublishProcessor.create()
    internal val serviceProviderListChangedEvent : Flowable<ListObjectChangedEventForStringId<MediaServiceProvider>> = serviceProviderListChangedEventPublisher.serialize()

    /**
     * Assigned once in init; the getters return these instances instead of building a new pipeline
     * per call.
     */
    private val mediaSubsystemSources: Flowable<List<MediaSource>>
    private val mediaSubsystemEndpoints: Flowable<List<MediaEndpoint>>
    private val mediaSubsystemCapabilities: Flowable<List<MediaSubsystemCapability>>
    private val mediaSubsystemMediaRooms: Flowable<List<MediaRoom>>
    private val subsystemState : Flowable<MediaSubsystemState>
    private val serviceProviderSource : Flowable<List<MediaServiceProvider>>
    private val sourceStates : Flowable<List<MediaSourceState>>

    /**
     * Runs after the property initializers above, because Kotlin initializes in declaration order.
     * The publishers must already exist here, since the call objects and consumers receive them or
     * this.
     */
    init {
        // Merges two inputs: each invalidation signal mapped through MediaSubsystemSourcesEmpty,
        // and the RPC result from MediaSubsystemSourcesCall. That call receives this instance, so
        // it can reach internal members such as sourceListChangedEvent. distinctUntilChanged drops
        // any emission equal to the previous one, so a second invalidation that maps to an
        // unchanged list produces nothing downstream.
        mediaSubsystemSources = dataSourceInvalidator
                .onDataSourceInvalidated()
                .map(MediaSubsystemSourcesEmpty)
                .mergeWith(apiVersionProvider.withRpcMedia(MediaSubsystemSourcesCall(this)))
                .distinctUntilChanged()
                .shareReplayLatest()

        // Same merge, dedupe and share shape as the sources stream, applied to endpoints.
        mediaSubsystemEndpoints = dataSourceInvalidator
                .onDataSourceInvalidated()
                .map(EmptyEndpointListMapper)
                .mergeWith(apiVersionProvider.withRpcMedia(MediaSubsystemEndpoints(this)))
                .distinctUntilChanged()
                .shareReplayLatest()

        // Not tied to invalidation: it follows only the behavior processor, and pushing an equal
        // list twice reaches subscribers once.
        mediaSubsystemCapabilities = mediaSubsystemCapabilityChangedEventPublisher
                .distinctUntilChanged()
                .shareReplayLatest()

        // Same shape as the sources stream, applied to rooms.
        mediaSubsystemMediaRooms = dataSourceInvalidator
                .onDataSourceInvalidated()
                .map(MediaSubsystemMediaRoomsEmpty)
                .mergeWith(apiVersionProvider.withRpcMedia(MediaSubsystemMediaRooms(this)))
                .distinctUntilChanged()
                .shareReplayLatest()

        // Dedupes whole MediaSubsystemState values, so sourceStates below emits once per distinct
        // state.
        subsystemState = dataSourceInvalidator
                .onDataSourceInvalidated()
                .map(SubsystemStateEmpty)
                .mergeWith(apiVersionProvider.withRpcMedia(SubsystemStateRequest(this)))
                .distinctUntilChanged()
                .shareReplayLatest()

        // Same shape again, applied to service providers.
        serviceProviderSource = dataSourceInvalidator
                .onDataSourceInvalidated()
                .map(EmptyServiceProviderList)
                .mergeWith(apiVersionProvider.withRpcMedia(ServiceProviderSourceLambda(this)))
                .distinctUntilChanged()
                .shareReplayLatest()


        // No distinctUntilChanged here. If states A then B differ only outside sourceStates,
        // subscribers get the same source-state list twice.
        sourceStates = subsystemState
                .map(MediaSubsystemState::sourceStates)
                .shareReplayLatest()


            // Each consumer gets the interface and event names twice, the args class to parse with
            // the shared Moshi instance, and the sink to deliver into.
            eventDispatcher.register(SourceListChangedEventConsumer("IRpcMedia.Event", "SourceListChanged", "IRpcMedia.Event", "SourceListChanged",
                    RpcMediaSourceListChangedEventArgs::class.java, MoshiProvider.get(), sourceListChangedEventPublisher))

            eventDispatcher.register(EndpointListChangedEventConsumer("IRpcMedia.Event", "EndpointListChanged", "IRpcMedia.Event", "EndpointListChanged",
                    RpcMediaEndpointListChangedEventArgs::class.java, MoshiProvider.get(), endPointListChangedEventPublisher))

            eventDispatcher.register(RoomListChangedEventConsumer("IRpcMedia.Event", "RoomListChanged", "IRpcMedia.Event", "RoomListChanged",
                    RpcMediaRoomListChangedEventArgs::class.java, MoshiProvider.get(), mediaRoomListChangedEventPublisher))

            // This consumer takes this instance instead of a processor;
            // consumeSubsystemStateChangedEvent is the internal entry that forwards the parsed
            // state.
            eventDispatcher.register(SubsystemStateChangedEventConsumer("IRpcMedia.Event", "SubsystemStateChanged", "IRpcMedia.Event", "SubsystemStateChanged",
                    RpcMediaSubsystemStateChangedEventArgs::class.java, MoshiProvider.get(), this))

        eventDispatcher.register(ProviderListChangedEventConsumer("IRpcMedia.Event", "ServiceProviderListChanged", "IRpcMedia.Event", "ServiceProviderListChanged",
                RpcMediaServiceProviderListChangedEventArgs::class.java, MoshiProvider.get(), serviceProviderListChangedEventPublisher))
    }

    /**
     * Returns the shared stream from init rather than issuing a new request.
     */
    override fun subsystemState(): Flowable<MediaSubsystemState> {
        return subsystemState
    }

    /**
     * Each minimum-time setter captures only minimumTime in its call object and returns the
     * Completable from withRpcMedia unchanged.
     */
    override fun setSubsystemListsChangedMinimumTime(minimumTime: Int): Completable =
            apiVersionProvider.withRpcMedia(SetSubsystemListsChangedMinimumTimeLambda(minimumTime))

    override fun setSubsystemStateChangedMinimumTime(minimumTime: Int): Completable =
            apiVersionProvider.withRpcMedia(SetSubsystemStateChangedMinimumTimeLambda(minimumTime))

    override fun setStateChangedEventsMinimumTime(minimumTime: Int): Completable =
            apiVersionProvider.withRpcMedia(SetStateChangedEventsMinimumTimeLambda(minimumTime))

    override fun sources(): Flowable<List<MediaSource>> =
            mediaSubsystemSources

    override fun endpoints(): Flowable<List<MediaEndpoint>> =
            mediaSubsystemEndpoints

    override fun mediaRooms(): Flowable<List<MediaRoom>> =
            mediaSubsystemMediaRooms

    override fun mediaServiceProvider(): Flowable<List<MediaServiceProvider>> =
            serviceProviderSource

    override fun mediaSubsystemCapabilites(): Flowable<List<MediaSubsystemCapability>> =
            mediaSubsystemCapabilities

    /**
     * Endpoint commands go through withRpcMediaRooms, while the source commands below use
     * withRpcMediaSources.
     */
    override fun sendCommandToEndpoint(endpointId: Int, commandId: Int, triggerType: MediaCommandTriggerType): Completable =
            apiVersionProvider.withRpcMediaRooms(SendCommandToEndpointCall(endpointId, commandId, triggerType))

    override fun endpointMoveCommandToIndex(endpointId: Int, commandId: Int, newIndex: Int): Completable =
            apiVersionProvider.withRpcMediaRooms(EndpointMoveCommandToIndexCall(endpointId, commandId, newIndex))

    /**
     * toRpcMediaSourceCommand can return null for a command it cannot map. That case becomes a
     * Completable that fails with IllegalArgumentException when subscribed, instead of throwing at
     * call time. SendCommandCall also receives this instance.
     */
    override fun sendCommand(sourceId: Int, command: MediaSourceCommand, triggerType: MediaCommandTriggerType): Completable =
            command.toRpcMediaSourceCommand().let { rpcCommand ->
                if (rpcCommand != null) {
                    apiVersionProvider.withRpcMediaSources(SendCommandCall(rpcCommand, this, sourceId, triggerType))
                } else {
                    Completable.error(IllegalArgumentException("Unknown MediaSourceCommand value"))
                }
            }

    /**
     * Custom commands are sent by numeric id, so no mapping step or null check applies.
     */
    override fun sendCustomCommand(sourceId: Int, commandId: Int, triggerType: MediaCommandTriggerType): Completable =
            apiVersionProvider.withRpcMediaSources(SendCustomCommandCall(sourceId, commandId, triggerType))

    override fun setChannel(sourceId: Int, channel: String): Completable =
            apiVersionProvider.withRpcMediaSources(SetChannelLambda(sourceId, channel))

    override fun setPlayerPosition(sourceId: Int, position: Int): Completable =
            apiVersionProvider.withRpcMediaSources(SetPlayerPositionLambda(sourceId, position))

    /**
     * firstOrError takes the first emitted position; an empty stream raises
     * NoSuchElementException. onErrorReturn turns that and any RPC error into 0, so a caller sees
     * 0 both for a real start position and for a failure.
     */
    override fun getPlayerPosition(sourceId: Int): Single<Int> =
            apiVersionProvider
                    .withRpcMediaSources(GetPlayerPositionCall(sourceId))
                    .firstOrError()
                    .onErrorReturn {
                        0
                    }

    override fun setTunerFrequency(sourceId: Int, tunerFrequency: String): Completable =
            apiVersionProvider.withRpcMediaSources(SetTunerFrequencyLambda(sourceId, tunerFrequency))

    override fun userMessageResponse(sourceId: Int, buttonId: Int, userInput: String): Completable =
            apiVersionProvider.withRpcMediaSources(MediaSubsystemSourceImplUserMessageResponse(sourceId, buttonId, userInput))

    /**
     * Unlike getPlayerPosition there is no fallback: an RPC error or an empty stream reaches the
     * caller as an error of the Single.
     */
    override fun getListItems(sourceId: Int, listType: MediaListType, start: Int, count: Int): Single<List<MediaListItem>> =
            apiVersionProvider
                    .withRpcMediaSources(GetListItemsCall(sourceId, listType, start, count))
                    .firstOrError()

    /**
     * Same null-command rule as sendCommand, with the list type added to the call.
     */
    override fun sendListCommand(sourceId: Int, listType: MediaListType, command: MediaSourceCommand, triggerType: MediaCommandTriggerType): Completable =
            command.toRpcMediaSourceCommand().let { rpcCommand ->
                if (rpcCommand != null) {
                    apiVersionProvider.withRpcMediaSources(SendListCommandCall(rpcCommand, this, sourceId, listType, triggerType))
                } else {
                    Completable.error(IllegalArgumentException("Unknown MediaSourceCommand value"))
                }
            }

    /**
     * Same null-command rule, with the list type and itemIndex passed through unchecked.
     */
    override fun sendListItemCommand(sourceId: Int, listType: MediaListType, itemIndex: Int, command: MediaSourceCommand, triggerType: MediaCommandTriggerType): Completable =
            command.toRpcMediaSourceCommand().let { rpcCommand ->
                if (rpcCommand != null) {
                    apiVersionProvider.withRpcMediaSources(SendListItemCommandLambda(rpcCommand, this, sourceId, listType, itemIndex, triggerType))
                } else {
                    Completable.error(IllegalArgumentException("Unknown MediaSourceCommand value"))
                }
            }

    /**
     * Only the state field of the event args is forwarded, so subscribers of
     * subsystemStateChangedEvent never see the rest of the args.
     */
    internal fun consumeSubsystemStateChangedEvent(eventArgs: RpcMediaSubsystemStateChangedEventArgs) {
        subsystemStateChangedEventPublisher.onNext(eventArgs.state)
    }

    /**
     * powerOff and the V4 endpoint operations below capture their ids in call objects and go
     * through withRpcMediaRooms.
     */
    override fun powerOff(targetId: Int): Completable =
            apiVersionProvider.withRpcMediaRooms(PowerOffCall(targetId))

    override fun endpointMoveToIndexV4(endpointId: Int, newIndex: Int): Completable =
            apiVersionProvider.withRpcMediaRooms(EndpointMoveToIndexV4Call(endpointId, newIndex))

    /**
     * The id list is passed as given; emptiness and duplicates are not checked here.
     */
    override fun powerOffEndpointsV4(endpointIds: List<Int>): Completable =
            apiVersionProvider.withRpcMediaRooms(PowerOffEndpointsCall(endpointIds))

    override fun powerOnEndpointsV4(endpointIds: List<Int>): Completable =
            apiVersionProvider.withRpcMediaRooms(PowerOnEndpointsCall(endpointIds))

    override fun powerToggleEndpointV4(endpointId: Int): Completable =
            apiVersionProvider.withRpcMediaRooms(PowerToggleEndpointCall(endpointId))

    override fun endpointRouteSourceV4(sourceId: Int, endpointId: Int): Completable =
            apiVersionProvider.withRpcMediaRooms(EndpointRouteSourceV4Call(sourceId, endpointId))

    override fun endpointActivateAudioV4(endpointId: Int): Completable =
            apiVersionProvider.withRpcMediaRooms(EndpointActivateAudioV4Call(endpointId))

    /**
     * Returns the first MediaAccountAuthenticationResult; password may be null and is passed on
     * unchanged. An empty stream fails the Single with NoSuchElementException.
     */
    override fun beginAccountLogin(mediaServiceProviderId: String, username: String, password: String?): Single<MediaAccountAuthenticationResult> =
            apiVersionProvider
                    .withRpcMedia(BeginAccountLoginCall(mediaServiceProviderId, username, password))
            .firstOrError()

    override fun beginAccountAuthentication(mediaServiceProviderId: String): Single<MediaAccountAuthenticationResult> =
            apiVersionProvider
                    .withRpcMedia(BeginAccountAuthenticationCall(mediaServiceProviderId))
                    .firstOrError()

    /**
     * Carries both the current and the new username, so the request can identify the existing
     * account while changing it.
     */
    override fun updateAccountLogin(mediaServiceProviderId: String, currentUsername: String, username: String, password: String?): Single<MediaAccountAuthenticationResult> =
            apiVersionProvider
                    .withRpcMedia(UpdateAccountLoginRequest(mediaServiceProviderId, currentUsername, username, password))
                    .firstOrError()


    override fun updateAccountAuthentication(mediaServiceProviderId: String, currentUsername:String): Single<MediaAccountAuthenticationResult> =
            apiVersionProvider
                    .withRpcMedia(UpdateAccountAuthenticationRequest(mediaServiceProviderId, currentUsername))
                    .firstOrError()

    override fun beginAccountCreation(mediaServiceProviderId: String, displayName: String): Single<MediaAccountAuthenticationResult> =
            apiVersionProvider
                    .withRpcMedia(BeginAccountCreationCall(mediaServiceProviderId, displayName))
                    .firstOrError()

    /**
     * Rename and remove return the Completable from withRpcMedia directly, with no firstOrError
     * step.
     */
    override fun renameAccount(mediaServiceProviderId: String, username: String, newDisplayName: String): Completable =
            apiVersionProvider
                    .withRpcMedia(RenameAccountCall(mediaServiceProviderId, username, newDisplayName))

    override fun removeAccount(mediaServiceProviderId: String, username: String): Completable =
            apiVersionProvider
                    .withRpcMedia(RemoveAccountCall(mediaServiceProviderId, username))


    /**
     * Unlike the other account calls, this one targets a source id and uses withRpcMediaSources.
     */
    override fun selectAccount(sourceId: Int, mediaSourceAccountId: String): Completable =
            apiVersionProvider
                    .withRpcMediaSources(SelectAccountCall(sourceId, mediaSourceAccountId))

}
