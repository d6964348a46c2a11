/*
 * Keeps two live RxJava streams, the pool list and the per-pool state list, each seeded by a
 * one-shot RPC fetch and then folded forward with change events. Two consumers registered in init
 * turn dispatcher events into typed change events on two publish processors, and each stream
 * pipeline scans those events onto its latest snapshot. A pool-list removal is also forwarded as a
 * state removal, so states of deleted pools drop out of the state stream. Either stream emits an
 * empty list on each data-source invalidation, and both pass through distinctUntilChanged and
 * shareReplayLatest. setValue and recallPreset only send commands and never push into the streams.
 */
package com.gardatix.phoenix.poolslib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.event.PoolListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.event.PoolStatesChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.invalidatesource.DataSourceInvalidator
import com.gardatix.phoenix.poolslib.mapper.toPoolList
import com.gardatix.phoenix.poolslib.mapper.toPoolStateList
import com.gardatix.phoenix.poolslib.mapper.toPools
import com.gardatix.phoenix.poolslib.model.Pool
import com.gardatix.phoenix.poolslib.model.PoolList
import com.gardatix.phoenix.poolslib.model.PoolState
import com.gardatix.phoenix.poolslib.model.PoolStateList
import com.gardatix.phoenix.poolslib.model.PoolStateListObjectChangedEvent
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

/**
 * Constructing an instance registers two event consumers with eventDispatcher. Only
 * apiVersionProvider is kept as a field, because setValue and recallPreset need it after
 * construction.
 */
internal class PoolsSourceImpl(
    private val apiVersionProvider: ApiVersionProvider,
    dataSourceInvalidator: DataSourceInvalidator,
    eventDispatcher: EventDispatcher,
    pyngReadyPublisher: PyngReadyPublisher
) : PoolsSource {
    /**
     * Fed by two producers: the PoolStatesChangedEvent consumer for updates and
     * publishStateChangedIfRemoved for removals. A PublishProcessor keeps no history, so events
     * sent while nothing is subscribed are lost.
     */
    private val poolStateChangedEventPublisher: PublishProcessor<PoolStateListObjectChangedEvent<PoolState>> =
        PublishProcessor.create()
    /**
     * serialize puts onNext calls that may come from different threads into order, as Reactive
     * Streams requires signals to reach a subscriber one at a time.
     */
    internal val poolStateChangedEvent = poolStateChangedEventPublisher
        .serialize()

    /**
     * Fed only by the PoolListChangedEvent consumer; one incoming event can yield two emissions, a
     * Removed followed by an AddedOrUpdated.
     */
    private val poolsListChangedEventPublisher: PublishProcessor<ListObjectChangedEvent<Pool>> =
        PublishProcessor.create()
    internal val poolsListChangedEvent = poolsListChangedEventPublisher
        .serialize()

    /**
     * The live branch subscribes to poolsListChangedEvent only after getAllPools succeeds, so list
     * events arriving during the fetch are not applied. Downstream sees the fetched list first,
     * then one new snapshot per event. The doOnNext forwarding of removals runs only while this
     * pipeline has a subscriber.
     */
    private val poolLoads: Flowable<PoolList> = Flowable.merge(
        dataSourceInvalidator.onDataSourceInvalidated().map { PoolList.EMPTY },
        apiVersionProvider.withRpcPoolSpa<PoolList> { pools ->
            pools.getAllPools()
                .map { it.toPoolList() }
                .flatMapPublisher { firstList ->
                    poolsListChangedEvent
                        .doOnNext { publishStateChangedIfRemoved(it) }
                        .scan(firstList) { currentList, newEvent ->
                            currentList.run {
                                // The when is the scan result, so it must cover both event
                                // subtypes. Each branch stamps the new list with the event
                                // revstamp.
                                when (newEvent) {
                                    is ListObjectChangedEvent.Removed -> {
                                        // Example: pools with ids 1, 2, 3 and removedIds [2] give
                                        // pools 1 and 3 in the same order; ids not in the list are
                                        // ignored.
                                        PoolList(
                                            pools = currentList.pools.filter {
                                                !newEvent.removedIds.contains(it.id)
                                            },
                                            poolListRevstamp = newEvent.revstamp
                                        )
                                    }
                                    is ListObjectChangedEvent.AddedOrUpdated -> {
                                        // Indexing by id makes an update replace the whole Pool
                                        // with that id and add unknown ids. The map keeps
                                        // insertion order, so [1, 2] plus an event [2', 3] gives
                                        // [1, 2', 3].
                                        val list = currentList.pools.associateBy { it.id }
                                            .toMutableMap()
                                        // If one event carries two pools with the same id,
                                        // associateBy keeps the last of them.
                                        newEvent.addedOrUpdated.associateBy { it.id }
                                            .forEach { (id, pool) -> list[id] = pool }
                                        PoolList(
                                            pools = list.values.toList(),
                                            poolListRevstamp = newEvent.revstamp
                                        )
                                    }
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
     * Same shape as poolLoads, but it asks the server to start state events before fetching all
     * states. When the pipeline ends or is cancelled, doFinally sends
     * stopAllPoolStateChangedEvents and ignores its result and any error.
     */
    private val poolStates: Flowable<PoolStateList> = Flowable.merge(
            dataSourceInvalidator.onDataSourceInvalidated().map { PoolStateList.EMPTY },
            apiVersionProvider.withRpcPoolSpa<PoolStateList> { pools ->
                pools.requestAllPoolStateChangedEvents()
                    .andThen(pools.getAllPoolStates())
                    .map { it.toPoolStateList() }
                    .flatMapPublisher { firstList ->
                        poolStateChangedEvent
                            .scan(firstList) { currentList, newEvent ->
                            currentList.run {
                                // Removed events reach this scan only through
                                // publishStateChangedIfRemoved, which carries pool ids from the
                                // list removal.
                                when (newEvent) {
                                    is PoolStateListObjectChangedEvent.Removed -> {
                                        // Example: states for pools 4 and 7 with removedIds [7]
                                        // leave only the state for pool 4.
                                        PoolStateList(
                                            poolStatesList = currentList.poolStatesList.filter {
                                                !newEvent.removedIds.contains(it.poolId)
                                            },
                                            poolStateRevstamp = newEvent.revstamp
                                        )
                                    }
                                    is PoolStateListObjectChangedEvent.AddedOrUpdated -> {
                                        val resultList = currentList.poolStatesList.associateBy { it.poolId }
                                            .toMutableMap()
                                        // Known pools get their part properties and preset states merged in
                                        newEvent.addedOrUpdated.associateBy { it.poolId }
                                            .forEach { (poolId, value) ->
                                                val currentValue = resultList[poolId] ?: run {
                                                    // A pool with no current state is stored exactly as
                                                    // sent, with nothing merged.
                                                    resultList[poolId] = value
                                                    // return@forEach leaves only this lambda call, so it
                                                    // acts like continue and moves to the next pool.
                                                    return@forEach
                                                }
                                                // The current part states are keyed by poolPartId so
                                                // incoming parts can be matched one by one.
                                                val partStatesMap =
                                                    currentValue.partStates.associateBy { it.poolPartId }
                                                        .toMutableMap()
                                                // Parts missing from the update are kept unchanged;
                                                // parts not seen before are added whole.
                                                value.partStates.forEach { partState ->
                                                    val currentPartState =
                                                        partStatesMap[partState.poolPartId] ?: run {
                                                            partStatesMap[partState.poolPartId] = partState
                                                            return@forEach
                                                        }
                                                    // Example: current properties {temp=28, mode=heat}
                                                    // with an update {temp=30} give {temp=30,
                                                    // mode=heat}, because this merge only overwrites or
                                                    // adds keys.
                                                    val propertiesMap =
                                                        (currentPartState.properties.associateBy { it.key })
                                                            .toMutableMap()
                                                    partState.properties.forEach { property ->
                                                        propertiesMap[property.key] = property
                                                    }
                                                    // copy starts from the current part state, so only
                                                    // properties come from the update and the part's
                                                    // other fields stay as they were.
                                                    partStatesMap[partState.poolPartId] =
                                                        currentPartState.copy(properties = propertiesMap.values.toList())
                                                }
                                                // Presets are keyed by poolPresetId so incoming
                                                // presets can be matched to current ones.
                                                val poolPresetStateMap =
                                                    (currentValue.poolPresetState.associateBy { it.poolPresetId })
                                                        .toMutableMap()
                                                value.poolPresetState.forEach { preset ->
                                                    val currentPreset =
                                                        poolPresetStateMap[preset.poolPresetId] ?: run {
                                                            poolPresetStateMap[preset.poolPresetId] = preset
                                                            return@forEach
                                                        }
                                                    // Only isActive is taken from the update; every
                                                    // other field of a known preset keeps its current
                                                    // value.
                                                    poolPresetStateMap[preset.poolPresetId] =
                                                        currentPreset.copy(isActive = preset.isActive)
                                                }
                                                // copy starts from the incoming value, so pool-level
                                                // fields other than partStates and poolPresetState
                                                // come from the update.
                                                resultList[poolId] = value.copy(
                                                    partStates = partStatesMap.values.toList(),
                                                    poolPresetState = poolPresetStateMap.values.toList()
                                                )
                                            }
                                        // The whole state list takes the event revstamp, even when
                                        // only some pools changed.
                                        PoolStateList(
                                            poolStatesList = resultList.values.toList(),
                                            poolStateRevstamp = newEvent.revstamp
                                        )
                                    }
                                }
                            }
                        }
                    }
                    .doFinally { pools.stopAllPoolStateChangedEvents().subscribe({}, {}) }
                    .resubscribeWhen(pyngReadyPublisher.isPyngReady())
            }
        )
            .distinctUntilChanged()
            .shareReplayLatest()

    /**
     * Kotlin runs property initializers and init blocks in textual order, so both processors exist
     * before any consumer can call onNext.
     */
    init {
        eventDispatcher.register(object : EventConsumer<Any?>(
            "IRpcPools.Event",
            "PoolListChangedEvent",
            PoolListChangedEventArgs::class.java,
            MoshiProvider.get()
        ) {
            override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: Any?) {
                // The cast relies on the dispatcher handing over params parsed as the
                // PoolListChangedEventArgs class given to the constructor; any other type throws
                // ClassCastException.
                val event = params as PoolListChangedEventArgs
                // Removals are published before additions, and both use the same revstamp. A null
                // or empty list publishes nothing, so an event with neither list produces no
                // emission.
                event.removedPoolIds?.takeIf { it.isNotEmpty() }?.let {
                    poolsListChangedEventPublisher.onNext(
                        ListObjectChangedEvent.Removed(
                            removedIds = it,
                            revstamp = event.poolListRevstamp
                        )
                    )
                }
                event.addedOrUpdatedPools?.takeIf { it.isNotEmpty() }?.let {
                    // The dispatcher's pool objects are converted with toPools before they enter
                    // the list scan.
                    poolsListChangedEventPublisher.onNext(
                        ListObjectChangedEvent.AddedOrUpdated(
                            addedOrUpdated = it.toPools(),
                            revstamp = event.poolListRevstamp
                        )
                    )
                }
            }
        })
        eventDispatcher.register(object: EventConsumer<Any?>(
            "IRpcPools.Event",
            "PoolStatesChangedEvent",
            PoolStatesChangedEventArgs::class.java,
            MoshiProvider.get()
        ) {
            override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: Any?) {
                // Same cast rule as the list consumer, here for PoolStatesChangedEventArgs.
                val event = params as PoolStatesChangedEventArgs
                // State events always become AddedOrUpdated; removals reach the state stream only
                // through the pool list pipeline.
                consumePoolStatesChangedEvent(event)
            }
        })
    }

    /**
     * Returns the same Flowable on every call, built once per instance.
     */
    override fun pools(): Flowable<PoolList> = poolLoads

    override fun poolStates(): Flowable<PoolStateList> = poolStates

    /**
     * This uses the action form of withRpcPoolSpa, unlike the streams, which use its query form.
     */
    override fun setValue(
        poolId: Int,
        poolPartId: String,
        propertyKey: String,
        value: String
    ): Completable =
        apiVersionProvider.withRpcPoolSpa {
            // Completes or fails with the Completable given for the RPC. The state stream is not
            // touched here and changes only when a later state event or refetch arrives.
            it.setValue(poolId, poolPartId, propertyKey, value)
        }

    /**
     * Forwards a list removal with the same ids and revstamp so the state scan drops those pools.
     * AddedOrUpdated events are ignored here.
     */
    private fun publishStateChangedIfRemoved(it: ListObjectChangedEvent<Pool>) {
        when (it) {
            is ListObjectChangedEvent.Removed -> {
                poolStateChangedEventPublisher.onNext(
                    PoolStateListObjectChangedEvent.Removed(
                        removedIds = it.removedIds,
                        revstamp = it.revstamp
                    )
                )
            }
            is ListObjectChangedEvent.AddedOrUpdated -> Unit
        }
    }

    /**
     * The revstamp is read from the nested poolStates object, not from the event arguments
     * themselves.
     */
    private fun consumePoolStatesChangedEvent(params: PoolStatesChangedEventArgs) {
        poolStateChangedEventPublisher.onNext(
            PoolStateListObjectChangedEvent.AddedOrUpdated(
                addedOrUpdated = params.poolStates.toPoolStateList().poolStatesList,
                revstamp = params.poolStates.poolStateRevstamp
            )
        )
    }

    /**
     * Like setValue, it sends the preset command through the action form of withRpcPoolSpa and
     * does not update the state stream itself.
     */
    override fun recallPreset(poolId: Int, poolPresetId: String): Completable = apiVersionProvider.withRpcPoolSpa {
        it.recallPreset(poolId, poolPresetId)
    }
}
