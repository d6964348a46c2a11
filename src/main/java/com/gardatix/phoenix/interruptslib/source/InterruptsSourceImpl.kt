/*
 * Keeps live interrupt, active-interrupt and interruptable-room lists for the interrupts service,
 * and forwards chime and enable/disable commands to it. The init block registers four event
 * consumers with the dispatcher. Each consumer turns an "IRpcInterrupts.Event" push into a Removed
 * or AddedOrUpdated change event on a processor. Each list stream fetches a snapshot through the
 * API-version provider, then folds those change events onto it with scan. Invalidation of the data
 * source is merged in as an EMPTY list, and the result is de-duplicated and shared. The publishers
 * are declared before the init block because Kotlin runs initializers in source order, and the
 * consumers' handlers write into them.
 */
package com.gardatix.phoenix.interruptslib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.event.RpcInterruptListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.event.RpcInterruptOccurredEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.event.RpcInterruptRoomListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.interruptslib.mapper.toInterruptList
import com.gardatix.phoenix.interruptslib.mapper.toInterruptableRoomList
import com.gardatix.phoenix.interruptslib.mapper.toInterrupts
import com.gardatix.phoenix.interruptslib.mapper.toInterruptableRooms
import com.gardatix.phoenix.interruptslib.mapper.toRpcInterruptRoomLists
import com.gardatix.phoenix.interruptslib.mapper.toRpcChimeType
import com.gardatix.phoenix.interruptslib.mapper.toRpcChimeFriendlyName
import com.gardatix.phoenix.interruptslib.model.ChimeFriendlyName
import com.gardatix.phoenix.interruptslib.model.ChimeType
import com.gardatix.phoenix.interruptslib.model.Interrupt
import com.gardatix.phoenix.interruptslib.model.InterruptList
import com.gardatix.phoenix.interruptslib.model.InterruptRoomList
import com.gardatix.phoenix.interruptslib.model.InterruptableRoom
import com.gardatix.phoenix.interruptslib.model.InterruptableRoomList
import com.gardatix.phoenix.invalidatesource.DataSourceInvalidator
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

/**
 * Implements InterruptsSource. apiVersionProvider is kept as a field because the command methods
 * call it on each invocation. The other three dependencies are used only while the instance is
 * being constructed.
 */
internal class InterruptsSourceImpl(
    private val apiVersionProvider: ApiVersionProvider,
    dataSourceInvalidator: DataSourceInvalidator,
    eventDispatcher: EventDispatcher,
    pyngReadyPublisher: PyngReadyPublisher
) : InterruptsSource {

    /**
     * Receives changes to the full interrupt list. A PublishProcessor does not replay, so events
     * published while loadInterrupts has no active scan subscription are never applied to any
     * state.
     */
    private val interruptListChangeEventPublisher = PublishProcessor.create<ListObjectChangedEvent<Interrupt>>()
    /**
     * Subscribers read through the serialize() wrapper, while the event consumer below pushes into
     * the raw processor.
     */
    private val interruptListChangeEvent: Flowable<ListObjectChangedEvent<Interrupt>> = interruptListChangeEventPublisher.serialize()

    /**
     * Same role as the full-list pair, but it is fed only by "ActiveInterruptListChanged" events
     * and folded only by activeInterrupts.
     */
    private val activeInterruptListChangeEventPublisher = PublishProcessor.create<ListObjectChangedEvent<Interrupt>>()
    private val activeInterruptListChangeEvent: Flowable<ListObjectChangedEvent<Interrupt>> = activeInterruptListChangeEventPublisher.serialize()

    /**
     * Carries raw InterruptOccurred arguments. Nothing accumulates them into state;
     * interruptOccurredEvent() just maps each one to its id.
     */
    private val interruptOccurredEventPublisher = PublishProcessor.create<RpcInterruptOccurredEventArgs>()
    private val interruptOccurredEvent: Flowable<RpcInterruptOccurredEventArgs> = interruptOccurredEventPublisher.serialize()

    /**
     * Change events for interruptable rooms, folded by interruptableRooms.
     */
    private val interruptRoomListEventPublisher = PublishProcessor.create<ListObjectChangedEvent<InterruptableRoom>>()
    private val interruptRoomListChangedEvent: Flowable<ListObjectChangedEvent<InterruptableRoom>> = interruptRoomListEventPublisher.serialize()

    /**
     * The consumer objects are not kept in fields. The only reference taken here is the one handed
     * to eventDispatcher.register.
     */
    init {
        // The same args type serves both the full and the active interrupt-list events; only the
        // event name passed here decides which processor gets the data.
        object : EventConsumer<RpcInterruptListChangedEventArgs>(
            "IRpcInterrupts.Event",
            "InterruptListChanged",
            RpcInterruptListChangedEventArgs::class.java,
            MoshiProvider.get()
        ) {
            /**
             * One push can yield up to two emissions, with removal always first, so the scan below
             * deletes before it inserts. For example, state ids [1,2,3] with deleted {2} and added
             * {3',4} become [1,3',4]. If one id were in both sets, it would end up present.
             */
            override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, eventArgs: RpcInterruptListChangedEventArgs) {
                // A null or empty deletion list emits nothing, so scan never produces a state that
                // differs only in revstamp. As a result, a push with neither list set leaves the
                // revstamp unchanged.
                eventArgs.deletedInterrupts?.let { deletedInterrupts ->
                    if (deletedInterrupts.isNotEmpty()) {
                        interruptListChangeEventPublisher.onNext(
                            ListObjectChangedEvent.Removed(
                                deletedInterrupts,
                                eventArgs.interruptListRevstamp
                            )
                        )
                    }
                }

                // The added entries are mapped to Interrupt models here, before publishing.
                // Removals carry the deleted values exactly as received, and scan checks each
                // interrupt's id against them.
                eventArgs.addedOrUpdatedInterrupts?.let { rpcAddedOrUpdatedInterrupts ->
                    if (rpcAddedOrUpdatedInterrupts.isNotEmpty()) {
                        interruptListChangeEventPublisher.onNext(
                            ListObjectChangedEvent.AddedOrUpdated(
                                toInterrupts(rpcAddedOrUpdatedInterrupts),
                                eventArgs.interruptListRevstamp
                            )
                        )
                    }
                }
            }
        }.also {
            // The handler can run as soon as registration completes, which is why the processors
            // above must already exist at this point.
            eventDispatcher.register(it)
        }

        // Mirrors the consumer above but routes into activeInterruptListChangeEventPublisher, so
        // an active-list change never alters the full list.
        object : EventConsumer<RpcInterruptListChangedEventArgs>(
            "IRpcInterrupts.Event",
            "ActiveInterruptListChanged",
            RpcInterruptListChangedEventArgs::class.java,
            MoshiProvider.get()
        ) {
            override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, eventArgs: RpcInterruptListChangedEventArgs) {
                eventArgs.deletedInterrupts?.let { deletedInterrupts ->
                    if (deletedInterrupts.isNotEmpty()) {
                        activeInterruptListChangeEventPublisher.onNext(
                            ListObjectChangedEvent.Removed(
                                deletedInterrupts,
                                eventArgs.interruptListRevstamp
                            )
                        )
                    }
                }

                eventArgs.addedOrUpdatedInterrupts?.let { rpcAddedOrUpdatedInterrupts ->
                    if (rpcAddedOrUpdatedInterrupts.isNotEmpty()) {
                        activeInterruptListChangeEventPublisher.onNext(
                            ListObjectChangedEvent.AddedOrUpdated(
                                toInterrupts(rpcAddedOrUpdatedInterrupts),
                                eventArgs.interruptListRevstamp
                            )
                        )
                    }
                }
            }
        }.also {
            eventDispatcher.register(it)
        }

        // Room list changes use the same remove-then-add emission order, stamped with
        // roomListRevstamp instead of the interrupt revstamp.
        object : EventConsumer<RpcInterruptRoomListChangedEventArgs>(
            "IRpcInterrupts.Event",
            "InterruptRoomListChanged",
            RpcInterruptRoomListChangedEventArgs::class.java,
            MoshiProvider.get()
        ) {
            override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, eventArgs: RpcInterruptRoomListChangedEventArgs) {
                eventArgs.deletedRooms?.let { deletedRooms ->
                    if (deletedRooms.isNotEmpty()) {
                        interruptRoomListEventPublisher.onNext(
                            ListObjectChangedEvent.Removed(
                                deletedRooms,
                                eventArgs.roomListRevstamp
                            )
                        )
                    }
                }

                // Despite the lambda's name, these entries are rooms, and they are mapped with
                // toInterruptableRooms.
                eventArgs.addedOrUpdatedRooms?.let { rpcAddedOrUpdatedInterrupts ->
                    if (rpcAddedOrUpdatedInterrupts.isNotEmpty()) {
                        interruptRoomListEventPublisher.onNext(
                            ListObjectChangedEvent.AddedOrUpdated(
                                toInterruptableRooms(rpcAddedOrUpdatedInterrupts),
                                eventArgs.roomListRevstamp
                            )
                        )
                    }
                }
            }
        }.also {
            eventDispatcher.register(it)
        }

        // Forwards every InterruptOccurred payload without filtering, including repeated ids.
        object : EventConsumer<RpcInterruptOccurredEventArgs>(
            "IRpcInterrupts.Event",
            "InterruptOccurred",
            RpcInterruptOccurredEventArgs::class.java,
            MoshiProvider.get()
        ) {
            /**
             * Nothing here deduplicates, so each push reaches subscribers that are active at that
             * moment.
             */
            override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, eventArgs: RpcInterruptOccurredEventArgs) {
                interruptOccurredEventPublisher.onNext(eventArgs)
            }
        }.also {
            eventDispatcher.register(it)
        }
    }

    // Initial list from the system, then each change event is applied to the latest state
    private val loadInterrupts =
        Flowable.merge<InterruptList>(
            dataSourceInvalidator.onDataSourceInvalidated().map { InterruptList.EMPTY },
            apiVersionProvider.withRpcInterrupts<InterruptList> { rpcInterrupt ->
                rpcInterrupt.getAllInterrupts()
                    .map { rpcInterruptList -> toInterruptList(rpcInterruptList) }
                    .flatMapPublisher { initialState ->
                        interruptListChangeEvent.scan(initialState
                        ) { lastInterruptList, interruptListChangedEvent ->
                            when (interruptListChangedEvent) {
                                is ListObjectChangedEvent.Removed -> InterruptList.createInterruptList(
                                    lastInterruptList.interrupts.filterNot { interrupt ->
                                        interrupt.id in interruptListChangedEvent.removedIds
                                    },
                                    interruptListChangedEvent.revstamp
                                )
                                is ListObjectChangedEvent.AddedOrUpdated -> InterruptList.createInterruptList(
                                    lastInterruptList.interrupts
                                        .associateBy { it.id }
                                        .toMutableMap().apply {
                                            // associateBy keeps insertion order in a
                                            // LinkedHashMap, and putAll replaces values in place.
                                            // Existing ids keep their position and new ids are
                                            // appended: [1,2] plus {2',5} gives [1,2',5].
                                            // Duplicate ids within one event resolve to the last
                                            // entry. The revstamp is taken from the event as is
                                            // and never compared with the previous one.
                                            putAll(interruptListChangedEvent.addedOrUpdated
                                                .associateBy { it.id })
                                        }.values
                                        .toList(),
                                    interruptListChangedEvent.revstamp
                                )
                            }
                        }
                    }
                    .resubscribeWhen(pyngReadyPublisher.isPyngReady())
            }
        ).distinctUntilChanged()
            .shareReplayLatest()

    /**
     * Backs activeInterrupts(). It is built like loadInterrupts, but the snapshot comes from
     * getActiveInterrupts() and it folds only active-list events. An invalidation emits EMPTY here
     * too, independently of the other streams.
     */
    private val activeInterrupts =
        Flowable.merge<InterruptList>(
            dataSourceInvalidator.onDataSourceInvalidated().map { InterruptList.EMPTY },
            apiVersionProvider.withRpcInterrupts<InterruptList> { rpcInterrupt ->
                rpcInterrupt.getActiveInterrupts()
                    .map { rpcInterruptList -> toInterruptList(rpcInterruptList) }
                    .flatMapPublisher { initialState ->
                        activeInterruptListChangeEvent.scan(initialState
                        ) { lastInterruptList, interruptListChangedEvent ->
                            when (interruptListChangedEvent) {
                                is ListObjectChangedEvent.Removed -> InterruptList.createInterruptList(
                                    lastInterruptList.interrupts.filterNot { interrupt ->
                                        interrupt.id in interruptListChangedEvent.removedIds
                                    },
                                    interruptListChangedEvent.revstamp
                                )
                                is ListObjectChangedEvent.AddedOrUpdated -> InterruptList.createInterruptList(
                                    lastInterruptList.interrupts
                                        .associateBy { it.id }
                                        .toMutableMap().apply {
                                            // The upsert follows the same rules as the full list:
                                            // existing ids are updated in place, new ids go at the
                                            // end, and the event's revstamp replaces the old one.
                                            putAll(interruptListChangedEvent.addedOrUpdated
                                                .associateBy { it.id })
                                        }.values
                                        .toList(),
                                    interruptListChangedEvent.revstamp
                                )
                            }
                        }
                    }
                    .resubscribeWhen(pyngReadyPublisher.isPyngReady())
            }
        ).distinctUntilChanged()
            .shareReplayLatest()

    /**
     * The room snapshot comes from getInterruptRooms(). The Removed branch filters rooms by id
     * against removedIds, and AddedOrUpdated upserts by room id.
     */
    private val interruptableRooms =
        Flowable.merge<InterruptableRoomList>(
            dataSourceInvalidator.onDataSourceInvalidated().map { InterruptableRoomList.EMPTY },
            apiVersionProvider.withRpcInterrupts<InterruptableRoomList> { rpcInterrupt ->
                rpcInterrupt.getInterruptRooms()
                    .map { rpcInterruptableRoomList -> toInterruptableRoomList(rpcInterruptableRoomList) }
                    .flatMapPublisher { initialState ->
                        interruptRoomListChangedEvent.scan(initialState
                        ) { lastInterruptList, interruptListChangedEvent ->
                            when (interruptListChangedEvent) {
                                is ListObjectChangedEvent.Removed -> InterruptableRoomList(
                                    lastInterruptList.rooms.filterNot { interrupt ->
                                        interrupt.id in interruptListChangedEvent.removedIds
                                    },
                                    interruptListChangedEvent.revstamp
                                )
                                is ListObjectChangedEvent.AddedOrUpdated -> InterruptableRoomList(
                                    lastInterruptList.rooms
                                        .associateBy { it.id }
                                        .toMutableMap().apply {
                                            // The merge behaves as in the interrupt lists, and the
                                            // room revstamp is overwritten by each event's
                                            // roomListRevstamp.
                                            putAll(interruptListChangedEvent.addedOrUpdated
                                                .associateBy { it.id })
                                        }.values
                                        .toList(),
                                    interruptListChangedEvent.revstamp
                                )
                            }
                        }
                    }
                    .resubscribeWhen(pyngReadyPublisher.isPyngReady())
            }
        ).distinctUntilChanged()
            .shareReplayLatest()

    /**
     * Every caller gets the same shared instance, so the RPC fetch and the event fold are not
     * repeated per caller. Consecutive equal lists, such as a second EMPTY, are dropped by
     * distinctUntilChanged.
     */
    override fun interrupts(): Flowable<InterruptList> = loadInterrupts
    override fun activeInterrupts(): Flowable<InterruptList> = activeInterrupts
    /**
     * Only the room list is exposed, and the revstamp is dropped. Two states differing only in
     * revstamp pass distinctUntilChanged but map to equal lists here.
     */
    override fun interruptableRooms(): Flowable<List<InterruptableRoom>> = interruptableRooms
        .map { it.rooms }

    /**
     * The room lists are converted inside the lambda, so conversion happens only when
     * withRpcInterrupts invokes it. Completion and errors are those of the returned Completable.
     */
    override fun disableInterrupts(interrupts: List<InterruptRoomList>): Completable =
        apiVersionProvider.withRpcInterrupts { rpcInterrupt ->
            rpcInterrupt.disableInterrupts(toRpcInterruptRoomLists(interrupts))
        }

    override fun enableInterrupts(interrupts: List<InterruptRoomList>): Completable =
        apiVersionProvider.withRpcInterrupts { rpcInterrupt ->
            rpcInterrupt.enableInterrupts(toRpcInterruptRoomLists(interrupts))
        }

    /**
     * The chime is set by its enum type, while setInterruptChimeByName below sets it by friendly
     * name. Both are only converted to the RPC form here.
     */
    override fun setInterruptChime(interruptId: Int, newChime: ChimeType): Completable =
        apiVersionProvider.withRpcInterrupts { rpcInterrupt ->
            rpcInterrupt.setInterruptChime( interruptId, toRpcChimeType(newChime))
        }

    override fun playChime(roomId: Int, chimeFriendlyName: ChimeFriendlyName): Completable =
        apiVersionProvider.withRpcInterrupts { rpcInterrupt ->
            rpcInterrupt.playChime(roomId, toRpcChimeFriendlyName(chimeFriendlyName))
        }

    /**
     * The volume goes through unchanged, and this method applies no range or bounds check to it.
     */
    override fun setChimeVolume(roomId: Int, volume: Int): Completable =
        apiVersionProvider.withRpcInterrupts { rpcInterrupt ->
            rpcInterrupt.setChimeVolume(roomId, volume)
        }

    override fun setInterruptChimeByName(interruptId: Int, chimeFriendlyName: ChimeFriendlyName): Completable =
        apiVersionProvider.withRpcInterrupts { rpcInterrupt ->
            rpcInterrupt.setInterruptChimeByName(interruptId, toRpcChimeFriendlyName(chimeFriendlyName))
        }

    /**
     * Only the interrupt id is exposed, and any other fields in the event args are dropped. Since
     * the processor does not replay, a subscriber sees only occurrences pushed after it
     * subscribes.
     */
    override fun interruptOccurredEvent(): Flowable<Int> = interruptOccurredEvent
        .map { it.interruptId }
}
