/*
 * Keeps two shared streams, one of shades and one of shade states, each seeded by a full fetch
 * over the RPC shades interface and then folded forward with change events. The two handlers
 * registered in init turn dispatcher events into ListObjectChangedEvent values on two publish
 * processors, and each stream applies them with scan. Shade removals are also forwarded into the
 * state processor, so states of removed shades drop out as well. Both streams emit an EMPTY list
 * when the data source is invalidated and are rebuilt through resubscribeWhen on isPyngReady. The
 * other methods pass commands to the RPC shades interface through apiVersionProvider, and
 * syncShadeStates also feeds its fetched states into the state stream.
 */
package com.gardatix.phoenix.shadeslib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.event.ShadeListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.event.ShadeStatesChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model.RpcShadeState
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.invalidatesource.DataSourceInvalidator
import com.gardatix.phoenix.shadeslib.mapper.toRpcShadeChannelType
import com.gardatix.phoenix.shadeslib.mapper.toShadeList
import com.gardatix.phoenix.shadeslib.mapper.toShadeStateList
import com.gardatix.phoenix.shadeslib.mapper.toShadeStates
import com.gardatix.phoenix.shadeslib.mapper.toShades
import com.gardatix.phoenix.shadeslib.model.Shade
import com.gardatix.phoenix.shadeslib.model.ShadeChannelType
import com.gardatix.phoenix.shadeslib.model.ShadeList
import com.gardatix.phoenix.shadeslib.model.ShadeState
import com.gardatix.phoenix.shadeslib.model.ShadeStateList
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

class ShadesSourceImpl(
    private val apiVersionProvider: ApiVersionProvider,
    dataSourceInvalidator: DataSourceInvalidator,
    eventDispatcher: EventDispatcher,
    pyngReadyPublisher: PyngReadyPublisher
) : ShadesSource {

    // region: Shades API
    private val shadeListChangedEventPublisher = PublishProcessor.create<ListObjectChangedEvent<Shade>>()
    /**
     * The shade stream subscribes to this serialized view only after the initial fetch succeeds;
     * PublishProcessor keeps no buffer, so events pushed before that are not applied.
     */
    internal val shadeListChangedEvent = shadeListChangedEventPublisher.serialize()

    /**
     * Invalidation puts ShadeList.EMPTY into the merge, and distinctUntilChanged then drops any
     * list equal to the one just emitted, so a repeated EMPTY or an event that changes nothing is
     * not passed on.
     */
    private val shades = Flowable.merge(
            dataSourceInvalidator.onDataSourceInvalidated().map { ShadeList.EMPTY },
            apiVersionProvider.withRpcShades<ShadeList> { shades ->
                shades.getAllShades().map { it.toShadeList() }
                        .flatMapPublisher { initialState ->
                            shadeListChangedEvent
                                    .doOnNext(::publishStateChangedIfRemoved)
                                    .scan(initialState) { currentState, changedEvent ->
                                        when (changedEvent) {
                                            is ListObjectChangedEvent.Removed ->
                                                ShadeList(currentState.shades.filter { it.id !in changedEvent.removedIds }, changedEvent.revstamp)

                                            is ListObjectChangedEvent.AddedOrUpdated -> {
                                                // Keying by id makes an update replace the old entry
                                                // in place. For example, shades [1, 2] and an event
                                                // with a new 2 and a 3 at revstamp 6 give [1, new 2,
                                                // 3] at revstamp 6: the LinkedHashMap keeps the old
                                                // order and adds new ids at the end.
                                                val map = currentState.shades.associateBy { it.id }.toMutableMap()
                                                map.putAll(changedEvent.addedOrUpdated.associateBy { it.id })
                                                ShadeList(map.values.toList(), changedEvent.revstamp)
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
     * Every call returns the same shared instance, so all callers share one upstream fetch and
     * event subscription.
     */
    override fun shades(revstamp: Long): Flowable<ShadeList> = shades
    // endregion

    // region: Shade states API
    private val shadeStateChangedEventPublisher = PublishProcessor.create<ListObjectChangedEvent<ShadeState>>()
    internal val shadeStateChangedEvent = shadeStateChangedEventPublisher.serialize()

    /**
     * The server is asked to start sending state events before the full fetch, so changes made
     * during the fetch are sent as events; events that arrive before the scan subscribes are still
     * not applied.
     */
    private val shadeStates = Flowable.merge(
            dataSourceInvalidator.onDataSourceInvalidated().map { ShadeStateList.EMPTY },
            apiVersionProvider.withRpcShades<ShadeStateList> { shades ->
                shades.requestAllShadeStateChangedEvents().andThen(
                        shades.getAllShadeStates().map { it.toShadeStateList() }.flatMapPublisher { initialState ->
                            shadeStateChangedEvent.scan(initialState) { currentState, changedEvents ->
                                when (changedEvents) {
                                    is ListObjectChangedEvent.Removed ->
                                        ShadeStateList(currentState.shadeStates.filter { it.shadeId !in changedEvents.removedIds }, changedEvents.revstamp)

                                    is ListObjectChangedEvent.AddedOrUpdated -> {
                                        // Removals match states by shadeId, but add and update
                                        // match them by stateId, so a removal drops every state of
                                        // that shade. For example, states 10 and 11 of shade 4
                                        // both go when shade 4 is removed.
                                        val map = currentState.shadeStates.associateBy { it.stateId }.toMutableMap()
                                        map.putAll(changedEvents.addedOrUpdated.associateBy { it.stateId })
                                        ShadeStateList(map.values.toList(), changedEvents.revstamp)
                                    }
                                }
                            }
                        }
                )
                        .doFinally {
                            // doFinally cannot wait on a Completable, so the stop call is fired
                            // off on its own and both its result and any error are ignored.
                            shades.stopAllShadeStateChangedEvents().subscribe({ /* doNothing */ }, { /* doNothing */ })
                        }
                        .resubscribeWhen(pyngReadyPublisher.isPyngReady())
            }
    )
            .distinctUntilChanged()
            .shareReplayLatest()

    override fun shadeStates(): Flowable<ShadeStateList> = shadeStates
    // endregion

    init {
        // One list event can carry both removed ids and added or updated shades; it is split into
        // a Removed event and then an AddedOrUpdated event, both with the same revstamp. A null or
        // empty part emits nothing.
        eventDispatcher.register(object : EventConsumer<ShadeListChangedEventArgs>("IRpcShades.Event", "ShadeListChangedEvent", ShadeListChangedEventArgs::class.java, MoshiProvider.get()) {
            override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: ShadeListChangedEventArgs) = params.let {
                if (it.removedShadeIds?.isNotEmpty() == true) {
                    shadeListChangedEventPublisher.onNext(ListObjectChangedEvent.Removed(it.removedShadeIds!!, it.shadeListRevstamp))
                }

                if (!it.addedOrUpdatedShades.isNullOrEmpty()) {
                    shadeListChangedEventPublisher.onNext(ListObjectChangedEvent.AddedOrUpdated(it.addedOrUpdatedShades!!.toShades(), it.shadeListRevstamp))
                }
            }
        })

        eventDispatcher.register(object : EventConsumer<ShadeStatesChangedEventArgs>("IRpcShades.Event", "ShadeStatesChangedEvent", ShadeStatesChangedEventArgs::class.java, MoshiProvider.get()) {
            override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, params: ShadeStatesChangedEventArgs) = consumeShadeStatesChangedEvent(params)
        })
    }

    /**
     * Called through doOnNext in the shade stream, so removals reach the state stream only while
     * that stream is subscribed. Shade ids are reused as the state stream's shadeId keys.
     */
    private fun publishStateChangedIfRemoved(event: ListObjectChangedEvent<Shade>) {
        if (event is ListObjectChangedEvent.Removed) {
            shadeStateChangedEventPublisher.onNext(ListObjectChangedEvent.Removed(event.removedIds, event.revstamp))
        }
    }

    /**
     * A null state list is treated as empty, so an AddedOrUpdated event is still sent and the
     * state list takes the new revstamp with no entries changed.
     */
    private fun consumeShadeStatesChangedEvent(params: ShadeStatesChangedEventArgs) =
            shadeStateChangedEventPublisher.onNext(ListObjectChangedEvent.AddedOrUpdated((params.rpcShadeStateList.shadeStates ?: emptyList()).toShadeStates(), params.rpcShadeStateList.shadeStateRevstamp))

    /**
     * The fetched states are not returned; they are pushed into the shared state stream as an
     * AddedOrUpdated event, and the Completable ends once that push is done. The revstamp argument
     * is passed as 0L.
     */
    override fun syncShadeStates(roomIdList: IntArray): Completable = apiVersionProvider.withRpcShades { shades ->
        shades.getShadeStatesForRoom(roomIdList, 0L).flatMapCompletable {
            Completable.fromAction {
                shadeStateChangedEventPublisher.onNext(ListObjectChangedEvent.AddedOrUpdated((it.shadeStates ?: emptyList()).toShadeStates(), it.shadeStateRevstamp))
            }
        }
    }

    /**
     * This and the room commands below send the room ids to the matching RPC call and return its
     * Completable unchanged.
     */
    override fun beginRoomShadesRampUp(roomIdList: IntArray): Completable = apiVersionProvider.withRpcShades { shades ->
        shades.beginRampRoomsUp(roomIdList)
    }
    override fun beginRoomShadesRampDown(roomIdList: IntArray): Completable = apiVersionProvider.withRpcShades { shades ->
        shades.beginRampRoomsDown(roomIdList)
    }
    override fun stopRoomShadesRamp(roomIdList: IntArray): Completable = apiVersionProvider.withRpcShades { shades ->
        shades.endRampRooms(roomIdList)
    }

    override fun incrementRoomShades(roomIdList: IntArray): Completable = apiVersionProvider.withRpcShades { shades ->
        shades.incrementRooms(roomIdList)
    }
    override fun decrementRoomShades(roomIdList: IntArray): Completable = apiVersionProvider.withRpcShades { shades ->
        shades.decrementRooms(roomIdList)
    }

    override fun setShadeStates(shadeStateList: Array<RpcShadeState>): Completable = apiVersionProvider.withRpcShades { shades ->
        shades.setShadeStates(shadeStateList)
    }

    /**
     * The app's ShadeChannelType is mapped to the RPC channel type before the call; the shade
     * commands below use the same mapping.
     */
    override fun beginRampShadesUp(channel: ShadeChannelType, shadeIdList: IntArray): Completable = apiVersionProvider.withRpcShades { shades ->
        shades.beginRampShadesUp(channel.toRpcShadeChannelType(), shadeIdList)
    }
    override fun beginRampShadesDown(channel: ShadeChannelType, shadeIdList: IntArray): Completable = apiVersionProvider.withRpcShades { shades ->
        shades.beginRampShadesDown(channel.toRpcShadeChannelType(), shadeIdList)
    }
    override fun stopShadesRamp(shadeIdList: IntArray): Completable = apiVersionProvider.withRpcShades { shades ->
        shades.endRampShades(shadeIdList)
    }

    override fun incrementShades(channel: ShadeChannelType, shadeIdList: IntArray): Completable = apiVersionProvider.withRpcShades { shades ->
        shades.incrementShades(channel.toRpcShadeChannelType(), shadeIdList)
    }
    override fun decrementShades(channel: ShadeChannelType, shadeIdList: IntArray): Completable = apiVersionProvider.withRpcShades { shades ->
        shades.decrementShades(channel.toRpcShadeChannelType(), shadeIdList)
    }

    /**
     * Sets the minimum time the server uses between shade state change events; the value is passed
     * on as given.
     */
    override fun setShadeStateChangedMinimumTime(minimumTime: Int): Completable = apiVersionProvider.withRpcShades { shades ->
        shades.setShadeStateChangedMinimumTime(minimumTime)
    }

    override fun setShadeListChangedMinimumTime(minimumTime: Int): Completable = apiVersionProvider.withRpcShades { shades ->
        shades.setShadeListChangedMinimumTime(minimumTime)
    }

    /**
     * A one-shot fetch for a group: the result is mapped and emitted once but never merged into
     * the shared shade stream.
     */
    override fun getShadesFromShadeGroup(groupId: Int, shadeListRevstamp: Long): Flowable<ShadeList> = apiVersionProvider.withRpcShades<ShadeList> { shades ->
        shades.getShadesForGroup(groupId, shadeListRevstamp).toFlowable().map { it.toShadeList() }
    }

    /**
     * Like the group shade fetch, this result is emitted once and never merged into the shared
     * state stream.
     */
    override fun getShadeStatesFromShadeGroup(groupId: Int, shadeListRevstamp: Long): Flowable<ShadeStateList> = apiVersionProvider.withRpcShades<ShadeStateList> { shades ->
        shades.getShadeStatesForGroup(groupId, shadeListRevstamp).toFlowable().map { it.toShadeStateList() }
    }

    /**
     * Makes the same stop call that the state stream makes when it ends.
     */
    override fun stopAllShadeStateChangedEvents(): Completable = apiVersionProvider.withRpcShades { shades ->
        shades.stopAllShadeStateChangedEvents()
    }
}
