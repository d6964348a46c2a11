/*
 * Exposes the door list and the door states as reactive streams. Each stream starts from a full
 * RPC fetch and then folds in change events that the event dispatcher pushes through two
 * PublishProcessors. A removed door is also sent on as a door-state removal, so the states of
 * removed doors are dropped as well. Both streams emit an empty list when the data source is
 * invalidated, and they are resubscribed through resubscribeWhen on the Pyng-ready signal. Door
 * commands use the same RPC interface and fail if any result is not a success.
 */
package com.gardatix.phoenix.doorslib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.event.DoorListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.event.DoorStatesChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoorList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoorOperationResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoorOperationResultCode
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoorStateList
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.doorslib.exception.DoorOperationException
import com.gardatix.phoenix.doorslib.mapper.toDoorList
import com.gardatix.phoenix.doorslib.mapper.toDoorStateList
import com.gardatix.phoenix.doorslib.mapper.toDoorStates
import com.gardatix.phoenix.doorslib.mapper.toDoors
import com.gardatix.phoenix.doorslib.mapper.toRpcCommandType
import com.gardatix.phoenix.doorslib.mapper.toRpcDoorCommands
import com.gardatix.phoenix.doorslib.model.Door
import com.gardatix.phoenix.doorslib.model.DoorCommand
import com.gardatix.phoenix.doorslib.model.DoorCommandType
import com.gardatix.phoenix.doorslib.model.DoorList
import com.gardatix.phoenix.doorslib.model.DoorState
import com.gardatix.phoenix.doorslib.model.DoorStateList
import com.gardatix.phoenix.invalidatesource.DataSourceInvalidator
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

/**
 * These are the interface and event names that the two consumers in init register for.
 */
private const val EVENT_INTERFACE_NAME = "IRpcDoors.Event"
private const val EVENT_DOOR_LIST_CHANGED = "DoorListChangedEvent"
private const val EVENT_DOOR_STATES_CHANGED = "DoorStatesChangedEvent"

internal class DoorsSourceImpl(
    private val apiVersionProvider: ApiVersionProvider,
    dataSourceInvalidator: DataSourceInvalidator,
    eventDispatcher: EventDispatcher,
    pyngReadyPublisher: PyngReadyPublisher
) : DoorsSource {
    /**
     * Carries door-state changes; it is fed by the states-changed consumer and by door removals
     * through publishStateChangedIfRemoved.
     */
    private val doorStateChangedEventPublisher =
        PublishProcessor.create<ListObjectChangedEvent<DoorState>>()

    /**
     * serialize() makes emissions from the event consumers and the door chain reach the state scan
     * one at a time, even when they come from different threads.
     */
    @SuppressWarnings("VisibleForTests")
    internal val doorStateChangedEvent: Flowable<ListObjectChangedEvent<DoorState>> =
        doorStateChangedEventPublisher.serialize()

    /**
     * Carries door list changes; only the list-changed consumer in init feeds it.
     */
    private val doorsListChangedEventPublisher =
        PublishProcessor.create<ListObjectChangedEvent<Door>>()

    @SuppressWarnings("VisibleForTests")
    internal val doorsListChangedEvent: Flowable<ListObjectChangedEvent<Door>> =
        doorsListChangedEventPublisher.serialize()

    /**
     * Merges the invalidation resets with the live list, so subscribers see DoorList.EMPTY after
     * an invalidation and a fresh snapshot after a reload. The doOnNext step forwards removals to
     * the state stream only while this chain is subscribed.
     */
    private val doorLoads: Flowable<DoorList> = Flowable.merge(
        dataSourceInvalidator.onDataSourceInvalidated().map { DoorList.EMPTY },
        apiVersionProvider.withRpcDoors<DoorList> { rpcDoors ->
            rpcDoors.getAllDoors()
                .map(::toDoorList)
                .flatMapPublisher { doors ->
                    doorsListChangedEvent
                        .doOnNext(::publishStateChangedIfRemoved)
                        .scan(doors) { currentState, o ->
                            when (o) {
                                is ListObjectChangedEvent.Removed ->
                                    DoorList(currentState.doors.filter { door ->
                                        door.id !in o.removedIds
                                    }, o.revstamp)
                                is ListObjectChangedEvent.AddedOrUpdated -> DoorList(
                                    currentState.doors.associateBy(Door::id).toMutableMap().apply {
                                        // New entries replace old ones by id, and the map keeps
                                        // insertion order. For example, doors [1, 2] plus an
                                        // update carrying [2', 3] give [1, 2', 3], and the list
                                        // takes the event's revstamp.
                                        putAll(o.addedOrUpdated.associateBy(Door::id))
                                    }.values.toList(),
                                    o.revstamp
                                )
                            }
                        }
                }
                .resubscribeWhen(pyngReadyPublisher.isPyngReady())
        }
    ).distinctUntilChanged().shareReplayLatest()

    /**
     * The request for state-change events must complete before the snapshot is fetched; the
     * snapshot is then fed into the same kind of scan as the door list.
     */
    private val doorStates: Flowable<DoorStateList> = Flowable.merge<DoorStateList>(
        dataSourceInvalidator.onDataSourceInvalidated()
            .map { DoorStateList.EMPTY },
        apiVersionProvider.withRpcDoors<DoorStateList> { rpcDoors ->
            rpcDoors.requestAllDoorStateChangedEvents()
                .andThen(
                    rpcDoors.getAllDoorStates()
                        .map(::toDoorStateList)
                        .flatMapPublisher { states ->
                            doorStateChangedEvent
                                .scan(states) { currentState, o ->
                                    when (o) {
                                        is ListObjectChangedEvent.Removed ->
                                            DoorStateList(currentState.states.filter { door ->
                                                door.doorId !in o.removedIds
                                            }, o.revstamp)
                                        is ListObjectChangedEvent.AddedOrUpdated -> DoorStateList(
                                            currentState.states.associateBy(DoorState::doorId).toMutableMap().apply {
                                                // Entries are merged by doorId: states [A, B] plus
                                                // an update carrying [B'] give [A, B'].
                                                putAll(o.addedOrUpdated.associateBy(DoorState::doorId))
                                            }.values.toList(),
                                            o.revstamp
                                        )
                                    }
                                }
                        }
                )
                .doFinally {
                    // This runs when the chain completes, fails or is cancelled, so the server is
                    // told to stop sending state events; the stop call's result and errors are
                    // discarded by the empty handlers.
                    rpcDoors.stopAllDoorStateChangedEvents().subscribe({}, {})
                }
                .resubscribeWhen(pyngReadyPublisher.isPyngReady())
        }
    ).distinctUntilChanged().shareReplayLatest()

    /**
     * Registers one consumer per event name; the given class tells the consumer how to parse the
     * event's parameters with the shared Moshi instance.
     */
    init {
        eventDispatcher.register(object : EventConsumer<Any?>(
            EVENT_INTERFACE_NAME,
            EVENT_DOOR_LIST_CHANGED,
            DoorListChangedEventArgs::class.java,
            MoshiProvider.get()
        ) {
            override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: Any?) {
                // The consumer is typed Any?, so the parsed arguments are cast back to the class
                // given at registration.
                val eventParams = params as DoorListChangedEventArgs
                // Within one event, the removal is emitted before the additions, and both carry
                // the same revstamp. A null or empty list emits nothing.
                eventParams.removedDoorIds?.let {
                    if (it.isNotEmpty()) {
                        doorsListChangedEventPublisher
                            .onNext(ListObjectChangedEvent.Removed(it, eventParams.revstamp))
                    }
                }
                eventParams.addedOrUpdated?.let {
                    if (it.isNotEmpty()) {
                        doorsListChangedEventPublisher
                            .onNext(
                                ListObjectChangedEvent.AddedOrUpdated(
                                    toDoors(it),
                                    eventParams.revstamp
                                )
                            )
                    }
                }
            }
        })

        eventDispatcher.register(object : EventConsumer<Any?>(
            EVENT_INTERFACE_NAME,
            EVENT_DOOR_STATES_CHANGED,
            DoorStatesChangedEventArgs::class.java,
            MoshiProvider.get()
        ) {
            // This handler is kept in its own method so the states event can be driven directly.
            override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: Any?) = consumeDoorStatesChangedEvent(
                params as DoorStatesChangedEventArgs
            )
        })
    }

    /**
     * Every call returns the same shared Flowable instance.
     */
    override fun getAllDoors(): Flowable<DoorList> = doorLoads

    /**
     * Every call returns the same shared states Flowable instance.
     */
    override fun getAllDoorStates(): Flowable<DoorStateList> = doorStates

    /**
     * A single command is sent as a one-element batch.
     */
    override fun executeDoorCommand(
        command: DoorCommand,
        commandType: DoorCommandType
    ): Completable = executeDoorCommands(listOf(command), commandType)

    /**
     * Commands and their type are mapped to RPC form. The returned result array then becomes a
     * Completable that errors if any door reports a failure.
     */
    override fun executeDoorCommands(
        commands: List<DoorCommand>,
        commandType: DoorCommandType
    ): Completable = apiVersionProvider.withRpcDoors { rpcDoors ->
        rpcDoors.executeDoorCommands(toRpcDoorCommands(commands), toRpcCommandType(commandType))
            .flatMapCompletable(::validateDoorCommandsResultSuccess)
    }

    @SuppressWarnings("VisibleForTests")
    internal fun publishStateChangedIfRemoved(event: ListObjectChangedEvent<Door>) {
        // Only removals are forwarded; added or updated doors produce no state events here.
        if (event is ListObjectChangedEvent.Removed) {
            doorStateChangedEventPublisher.onNext(
                ListObjectChangedEvent.Removed(
                    event.removedIds,
                    event.revstamp
                )
            )
        }
    }

    @SuppressWarnings("VisibleForTests")
    internal fun validateDoorCommandsResultSuccess(doorCommandResults: Array<RpcDoorOperationResult>) =
        Completable.fromAction {
            // find returns only the first result that is not a success. If doors 1 and 2 both
            // fail, the message names door 1 alone. An empty array completes normally.
            val filteredResults = doorCommandResults.find { result ->
                result.resultCode != RpcDoorOperationResultCode.SUCCESS
            }
            // Because this is inside Completable.fromAction, the thrown exception reaches
            // subscribers as onError when the Completable is subscribed.
            filteredResults?.let {
                throw DoorOperationException("Door operation failed for ${it.doorId} with ${it.resultCode}")
            }
        }

    @SuppressWarnings("VisibleForTests")
    internal fun consumeDoorStatesChangedEvent(params: DoorStatesChangedEventArgs) {
        // A null state list becomes an empty AddedOrUpdated event. In the scan, this leaves the
        // current states unchanged and only takes the new revstamp.
        doorStateChangedEventPublisher.onNext(
            ListObjectChangedEvent.AddedOrUpdated(
                toDoorStates(params.rpcDoorStateList.states.orEmpty()),
                params.rpcDoorStateList.revstamp
            )
        )
    }
}
