/*
 * Keeps two live, shared lists for the lights subsystem: the light loads and their states. Each
 * list starts from a snapshot fetched inside withRpcLights. It then folds in change events that
 * the init block decodes from the event dispatcher and pushes into two PublishProcessors. Removals
 * of loads are also forwarded as removals of their states, and syncLoadStates feeds fetched states
 * into the same state processor instead of returning them. A data source invalidation pushes an
 * EMPTY list into each stream, and the command methods pass straight through to the lights RPC
 * object.
 */
package com.gardatix.phoenix.lightslib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.event.LightLoadListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.event.LightLoadStatesChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model.RpcLightLoadState
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.invalidatesource.DataSourceInvalidator
import com.gardatix.phoenix.lightslib.mapper.toLightLoadList
import com.gardatix.phoenix.lightslib.mapper.toLightLoadStateList
import com.gardatix.phoenix.lightslib.mapper.toLightLoads
import com.gardatix.phoenix.lightslib.mapper.toLightLoadStates
import com.gardatix.phoenix.lightslib.model.LightLoad
import com.gardatix.phoenix.lightslib.model.LightLoadList
import com.gardatix.phoenix.lightslib.model.LightLoadState
import com.gardatix.phoenix.lightslib.model.LightLoadStateList

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

/**
 * Duration value that sanitizeLoadStateChanges rewrites to 0 in every incoming load state, from
 * both realtime events and syncLoadStates.
 */
private const val RAMP_END_DURATION_FLAG = 60

internal class LightsSourceImpl(
    private val apiVersionProvider: ApiVersionProvider,
    dataSourceInvalidator: DataSourceInvalidator,
    eventDispatcher: EventDispatcher,
    pyngReadyPublisher: PyngReadyPublisher
) : LightsSource {
    /**
     * The processors are declared above the streams that read them because Kotlin initializes
     * properties in textual order; if withRpcLights runs its block at once, a processor declared
     * lower down would still be null there.
     */
    private val lightLoadListChangedEventPublisher = PublishProcessor.create<ListObjectChangedEvent<LightLoad>>()
    /**
     * serialize() orders concurrent onNext calls so that subscribers receive events one at a time.
     * Subscribers read this view, while writers call the processor directly.
     */
    val lightLoadListChangedEvent: Flowable<ListObjectChangedEvent<LightLoad>> =
        lightLoadListChangedEventPublisher.serialize()

    val lightLoadStateChangedEventPublisher = PublishProcessor.create<ListObjectChangedEvent<LightLoadState>>()
    val lightLoadStateChangedEvent: Flowable<ListObjectChangedEvent<LightLoadState>> =
        lightLoadStateChangedEventPublisher.serialize()

    /**
     * Emits EMPTY on each invalidation and otherwise the folded load list. distinctUntilChanged
     * drops an emission equal to the previous one, and every caller of lightLoads() gets this one
     * shared instance.
     */
    private val lightLoads: Flowable<LightLoadList> = Flowable
        .merge(
            dataSourceInvalidator
                .onDataSourceInvalidated()
                .map { LightLoadList.EMPTY },
            apiVersionProvider
                .withRpcLights<LightLoadList> {
                    // The list from getAllLoads seeds scan, so it is emitted first and each later
                    // change event yields a new full list.
                    it.getAllLoads()
                        .map { l -> toLightLoadList(l) }
                        .flatMapPublisher { initial ->
                            lightLoadListChangedEvent
                                .doOnNext {
                                    // Forwards removals into the state processor. This only runs
                                    // while this load chain is subscribed, so without a lightLoads
                                    // subscriber the state list does not learn of removed loads.
                                    publishStateChangedIfRemoved(it)
                                }
                                .scan(initial) { state, event ->
                                    when (event) {
                                        // Apply removal by filtering current state
                                        is ListObjectChangedEvent.Removed -> {
                                            // Example: loads 1, 2 and 3 with removedIds [2] give
                                            // loads 1 and 3, stamped with the event's revstamp.
                                            val loads = state.loads.filter { it.id !in event.removedIds }
                                            LightLoadList(loads, event.revstamp)
                                        }
                                        // Apply add/update by reducing on id
                                        is ListObjectChangedEvent.AddedOrUpdated -> {
                                            // mutableMapOf keeps insertion order, so updated loads
                                            // keep their place and new ones go to the end: loads 1
                                            // and 2 plus an event with 2' and 4 give 1, 2', 4. A
                                            // duplicate id within one event keeps the last entry.
                                            val byId = state.loads.associateByTo(mutableMapOf(), LightLoad::id)
                                            for ((id, load) in event.addedOrUpdated.associateBy(LightLoad::id)) {
                                                byId[id] = load
                                            }
                                            LightLoadList(byId.values.toList(), event.revstamp)
                                        }
                                    }
                                }
                        }
                        .resubscribeWhen(pyngReadyPublisher.isPyngReady())
                }
        )
        .distinctUntilChanged()
        .shareReplayLatest()

    /**
     * Same shape as lightLoads, but for load states: EMPTY on invalidation, otherwise a snapshot
     * folded with events from lightLoadStateChangedEvent, then deduplicated and shared.
     */
    private val lightLoadStates: Flowable<LightLoadStateList> = Flowable
        .merge(
            // 1. Always clear state when the data source is invalidated
            dataSourceInvalidator
                .onDataSourceInvalidated()
                .map { LightLoadStateList.EMPTY },

            // 2. Main flow: start events, merge initial + realtime updates
            apiVersionProvider
                .withRpcLights<LightLoadStateList> { light ->
                    val startEvents = light.requestAllLoadStateChangedEvents()
                    // initialFetch only runs after startEvents completes, so state events are
                    // requested before the snapshot is taken.
                    val initialFetch = light.getAllLoadStates()
                    // A PublishProcessor keeps no history, so only events published after the
                    // snapshot arrives reach scan below.
                    val realtimeEvents = lightLoadStateChangedEvent

                    startEvents
                        .andThen(initialFetch)
                        .map { toLightLoadStateList(it) }
                        .flatMapPublisher { initial ->
                            // Apply realtime events on top of the initial state
                            realtimeEvents.scan(initial) { state, event ->
                                when (event) {
                                    is ListObjectChangedEvent.Removed -> {
                                        // Drops states whose loadId was removed. For example,
                                        // states for loads 4 and 5 with removedIds [5] leave only
                                        // load 4.
                                        val filtered =
                                            state.loadStates
                                                .filterNot { it.loadId in event.removedIds }
                                        LightLoadStateList(filtered, event.revstamp)
                                    }

                                    is ListObjectChangedEvent.AddedOrUpdated -> {
                                        // Upsert keyed by loadId, in insertion order as in
                                        // lightLoads. A sync or realtime batch replaces existing
                                        // states and appends states for loads not seen before.
                                        val byId =
                                            state.loadStates
                                                .associateByTo(mutableMapOf(), LightLoadState::loadId)
                                        event.addedOrUpdated.forEach { newState ->
                                            byId[newState.loadId] = newState
                                        }
                                        LightLoadStateList(byId.values.toList(), event.revstamp)
                                    }
                                }
                            }
                        }
                        // Ensure stopAllLoadStateChangedEvents() is called
                        // when this chain is done
                        .doFinally {
                            // Runs when the chain completes, errors or is cancelled. The stop call
                            // is subscribed with empty callbacks, so its result is not observed.
                            light.stopAllLoadStateChangedEvents()
                                .subscribe({ }, { })
                        }
                        .resubscribeWhen(pyngReadyPublisher.isPyngReady())
                }
        )
        .distinctUntilChanged()
        .shareReplayLatest()

    /**
     * Registers the two event consumers once per instance. Each decodes its params with Moshi from
     * events keyed by "IRpcLights.Event" and an event name.
     */
    init {
        eventDispatcher.register(
            object : EventConsumer<LightLoadListChangedEventArgs>(
                "IRpcLights.Event",
                "LoadListChangedEvent",
                LightLoadListChangedEventArgs::class.java,
                MoshiProvider.get()
            ) {
                override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: LightLoadListChangedEventArgs) {
                    val eventArgs = params as LightLoadListChangedEventArgs

                    val removedLoadIds = eventArgs.removedLoadIds
                    // Removed is published before AddedOrUpdated. An event carrying both yields
                    // two list events with the same loadListRevstamp, and a null or empty part
                    // publishes nothing.
                    if (removedLoadIds != null && removedLoadIds.isNotEmpty()) {
                        lightLoadListChangedEventPublisher.onNext(
                            ListObjectChangedEvent.Removed(
                                removedLoadIds,
                                eventArgs.loadListRevstamp
                            )
                        )
                    }

                    val addedOrUpdatedLoads = eventArgs.addedOrUpdatedLoads
                    if (addedOrUpdatedLoads != null && addedOrUpdatedLoads.isNotEmpty()) {
                        lightLoadListChangedEventPublisher.onNext(
                            ListObjectChangedEvent.AddedOrUpdated(
                                toLightLoads(addedOrUpdatedLoads),
                                eventArgs.loadListRevstamp
                            )
                        )
                    }
                }
            }
        )

        eventDispatcher
            .register(
                object : EventConsumer<LightLoadStatesChangedEventArgs>(
                    "IRpcLights.Event",
                    "LoadStatesChangedEvent",
                    LightLoadStatesChangedEventArgs::class.java,
                    MoshiProvider.get()
                ) {
                    override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: LightLoadStatesChangedEventArgs) {
                        // State changes take the same publishing path as syncLoadStates, through
                        // consumeLightLoadStatesChangedEvent.
                        consumeLightLoadStatesChangedEvent(params)
                    }
                }
            )
    }

    override fun lightLoads(revstamp: Long): Flowable<LightLoadList> = lightLoads

    override fun lightLoadStates(): Flowable<LightLoadStateList> = lightLoadStates

    /**
     * Returns no states itself. It fetches the rooms' states with revstamp 0, sanitizes them and
     * publishes them as an AddedOrUpdated event, so they reach callers only through a subscribed
     * lightLoadStates(). It completes once the event is published.
     */
    override fun syncLoadStates(roomIdList: IntArray): Completable =
        apiVersionProvider
            .withRpcLights {
                it.getLoadStatesForRooms(roomIdList, revstamp = 0L)
                    .flatMapCompletable { lightLoadStateList ->
                        Completable.fromAction {
                            lightLoadStateChangedEventPublisher.onNext(
                                ListObjectChangedEvent.AddedOrUpdated(
                                    toLightLoadStates(lightLoadStateList.loadStates.orEmpty().sanitizeLoadStateChanges()),
                                    lightLoadStateList.revstamp
                                )
                            )
                        }
                    }
            }

    /**
     * Each command below passes its ids unchanged to the matching lights RPC call and returns that
     * Completable. None of them touches the cached streams.
     */
    override fun incrementRooms(roomIdList: IntArray): Completable =
        apiVersionProvider
            .withRpcLights {
                it.incrementRooms(roomIdList)
            }

    override fun decrementRooms(roomIdList: IntArray): Completable =
        apiVersionProvider
            .withRpcLights {
                it.decrementRooms(roomIdList)
            }

    override fun setLoadStates(stateList: Array<RpcLightLoadState>): Completable =
        apiVersionProvider
            .withRpcLights {
                it.setLoadStates(stateList)
            }

    override fun beginRampRoomsUp(roomIds: IntArray): Completable =
        apiVersionProvider
            .withRpcLights {
                it.beginRampRoomsUp(roomIds)
            }

    override fun beginRampRoomsDown(roomIds: IntArray): Completable =
        apiVersionProvider
            .withRpcLights {
                it.beginRampRoomsDown(roomIds)
            }

    override fun endRampRooms(roomIdList: IntArray): Completable =
        apiVersionProvider
            .withRpcLights {
                it.endRampRooms(roomIdList)
            }

    /**
     * Only removals are forwarded, with the same ids and revstamp, because the state fold matches
     * removedIds against loadId.
     */
    private fun publishStateChangedIfRemoved(event: ListObjectChangedEvent<LightLoad>) {
        when (event) {
            is ListObjectChangedEvent.Removed ->
                lightLoadStateChangedEventPublisher.onNext(
                    ListObjectChangedEvent.Removed(
                        event.removedIds,
                        event.revstamp
                    )
                )
            is ListObjectChangedEvent.AddedOrUpdated -> { }
        }
    }

    /**
     * A null loadStates list becomes empty, so such an event still publishes an empty
     * AddedOrUpdated that only changes the revstamp.
     */
    private fun consumeLightLoadStatesChangedEvent(params: LightLoadStatesChangedEventArgs) {
        lightLoadStateChangedEventPublisher
            .onNext(
                ListObjectChangedEvent.AddedOrUpdated(
                    toLightLoadStates(params
                        .rpcLightLoadStateList
                        .loadStates
                        .orEmpty()
                        .sanitizeLoadStateChanges()),
                    params.rpcLightLoadStateList.revstamp
                )
            )
    }

    // Load states reporting a duration of 60 are reset to a duration of 0
    private fun List<RpcLightLoadState>.sanitizeLoadStateChanges(): List<RpcLightLoadState> =
        if (any { it.duration == RAMP_END_DURATION_FLAG })
            /**
             * Example: durations 60 and 5 become 0 and 5. When no state has 60, the same list is
             * returned without copying.
             */
            map { rpcLightLoadState ->
                rpcLightLoadState.takeIf { it.duration == RAMP_END_DURATION_FLAG }
                    ?.copy(duration = 0)
                    ?: rpcLightLoadState
            }
        else
            this
}
