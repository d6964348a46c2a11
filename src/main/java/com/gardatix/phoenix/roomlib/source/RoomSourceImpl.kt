/*
 * Keeps live lists of rooms and room groups and forwards room rename and do-not-disturb requests
 * to the house RPC interface. Each list starts from a full snapshot fetched through withRpcHouse
 * and is then updated by folding change events over it. The init block registers the event
 * consumers that push those change events into the publishers, and a data source invalidation
 * emits an empty list into the same stream. Renaming turns the RPC result code into either
 * completion or a RenameRoomOperationException.
 */
package com.gardatix.phoenix.roomlib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcSetRoomNameOperationResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcSetRoomNameOperationResultCode
import com.gardatix.phoenix.crestronwrapper.rpcbjects.room.event.RoomGroupListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.room.event.RoomListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent.AddedOrUpdated
import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent.Removed
import com.gardatix.phoenix.invalidatesource.DataSourceInvalidator
import com.gardatix.phoenix.roomlib.mapper.toRoomGroups
import com.gardatix.phoenix.roomlib.mapper.toRoomRename
import com.gardatix.phoenix.roomlib.mapper.toRooms
import com.gardatix.phoenix.roomlib.model.RenameRoomOperationException
import com.gardatix.phoenix.roomlib.model.Room
import com.gardatix.phoenix.roomlib.model.RoomGroup
import com.gardatix.phoenix.roomlib.model.RoomGroupList
import com.gardatix.phoenix.roomlib.model.RoomList
import com.gardatix.phoenix.roomlib.model.SetRoomNameOperationResult
import com.gardatix.phoenix.roomlib.model.SetRoomNameOperationResultCode

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

/**
 * @see RoomSource
 */
internal class RoomSourceImpl (
    private val apiVersionProvider: ApiVersionProvider,
    dataSourceInvalidator: DataSourceInvalidator,
    eventDispatcher: EventDispatcher,
    pyngReadyPublisher: PyngReadyPublisher
) : RoomSource {

    /**
     * A PublishProcessor keeps no history, so a room change pushed before the scan below
     * subscribes is not folded into any state; only events after the snapshot subscription count.
     */
    private val roomListChangedEventsPublisher = PublishProcessor.create<ListObjectChangedEvent<Room>>()
    /**
     * The scan subscribes to this serialized view, while the event consumer in init pushes to the
     * processor itself.
     */
    private val roomListChangedEvents = roomListChangedEventsPublisher.serialize()

    private val roomGroupListChangedEventsPublisher = PublishProcessor.create<ListObjectChangedEvent<RoomGroup>>()
    private val roomGroupListChangedEvents = roomGroupListChangedEventsPublisher.serialize()
    /**
     * Merges two branches: each invalidation emits RoomList.EMPTY, and the RPC branch emits the
     * snapshot followed by one new RoomList per change event. distinctUntilChanged sits on the RPC
     * branch only and uses RoomList equality, so an EMPTY from invalidation is never filtered
     * against it. The RPC branch is also re-subscribed according to the pyng-ready signal.
     */
    private val rooms = Flowable.merge(
        dataSourceInvalidator.onDataSourceInvalidated().map { RoomList.EMPTY },
        apiVersionProvider.withRpcHouse<RoomList> { iRpcHouse ->
            iRpcHouse.getAllRooms()
                .map { rpcAllRoomsResponse ->
                    RoomList(
                        toRooms(rpcAllRoomsResponse.rooms.orEmpty()),
                        rpcAllRoomsResponse.revstamp
                    )
                }
                .flatMapPublisher { initialState ->
                    roomListChangedEvents.scan(initialState) { currentState: RoomList, changedEvent: ListObjectChangedEvent<Room> ->
                        when (changedEvent) {
                            is Removed -> changedEvent.let {
                                // Drops every room whose id is listed and takes the event's
                                // revstamp; for example, rooms [1,2,3] with removedIds [2] become
                                // [1,3]. Unknown ids are ignored.
                                RoomList(
                                    currentState.rooms.filter { it.id !in changedEvent.removedIds },
                                    changedEvent.revstamp
                                )
                            }
                            is AddedOrUpdated -> changedEvent.let {
                                // Keys the current rooms by id and lays the event's rooms over
                                // them, so matching ids are replaced and new ids are added. The
                                // insertion-ordered map keeps replaced rooms in place and appends
                                // new ones: [1:A,2:B] with [2:B',4:D] gives [1:A,2:B',4:D]. If an
                                // event lists an id twice, the last entry wins.
                                RoomList(
                                    currentState.rooms.associateBy(Room::id).toMutableMap()
                                        .apply { putAll(changedEvent.addedOrUpdated.associateBy(Room::id)) }
                                        .values.toList(),
                                    it.revstamp
                                )
                            }
                        }
                    }
                }.resubscribeWhen(pyngReadyPublisher.isPyngReady())
        }.distinctUntilChanged()).shareReplayLatest()

    /**
     * Does the same for room groups: EMPTY on invalidation, otherwise the group snapshot with
     * group change events folded over it.
     */
    private val roomGroups = Flowable.merge(
        dataSourceInvalidator.onDataSourceInvalidated().map { RoomGroupList.EMPTY },
        apiVersionProvider.withRpcHouse<RoomGroupList> { iRpcHouse ->
            iRpcHouse.getAllRoomGroups()
                .map { rpcAllRoomsResponse ->
                    RoomGroupList(
                        toRoomGroups(rpcAllRoomsResponse.roomsGroups.orEmpty()),
                        rpcAllRoomsResponse.revstamp
                    )
                }
                .flatMapPublisher { initialState ->
                    roomGroupListChangedEvents.scan(initialState) { currentState: RoomGroupList, changedEvent: ListObjectChangedEvent<RoomGroup> ->
                        when (changedEvent) {
                            is Removed -> changedEvent.let {
                                // Removes the listed group ids and takes the event's revstamp.
                                RoomGroupList(
                                    currentState.groups.filter { it.id !in changedEvent.removedIds },
                                    changedEvent.revstamp
                                )
                            }
                            is AddedOrUpdated -> changedEvent.let {
                                // Upserts groups by id with the same ordering rules as for rooms:
                                // replaced groups keep their position and new ones go at the end.
                                RoomGroupList(
                                    currentState.groups.associateBy(RoomGroup::id).toMutableMap()
                                        .apply { putAll(changedEvent.addedOrUpdated.associateBy(RoomGroup::id)) }
                                        .values.toList(),
                                    it.revstamp
                                )
                            }
                        }
                    }
                }.resubscribeWhen(pyngReadyPublisher.isPyngReady())
        }.distinctUntilChanged())
    .shareReplayLatest()

    /**
     * The property initializers above run before this block, so both publishers exist before any
     * consumer can call onNext on them.
     */
    init {
        eventDispatcher.register(object : EventConsumer<RoomListChangedEventArgs>(
            "IRpcHouse.Event",
            "RoomListChangedEvent",
            RoomListChangedEventArgs::class.java,
            MoshiProvider.get()) {
            // One server event can produce up to two emissions, both with the same revstamp.
            override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, eventArgs: RoomListChangedEventArgs) {
                val removedRoomIds = eventArgs.removedRoomIds
                // A null or empty removal list emits nothing.
                if (removedRoomIds != null && removedRoomIds.isNotEmpty()) {
                    // The removal is emitted before the additions, so an id present in both lists
                    // ends up in the list.
                    roomListChangedEventsPublisher.onNext(Removed(removedRoomIds, eventArgs.revstamp))
                }

                // A missing added list is treated as empty, so an event with neither list changes
                // no state.
                val addedOrUpdatedRooms = eventArgs.addedOrUpdatedRooms.orEmpty()
                if (addedOrUpdatedRooms.isNotEmpty()) {
                    roomListChangedEventsPublisher.onNext(
                        AddedOrUpdated(
                            toRooms(addedOrUpdatedRooms),
                            eventArgs.revstamp
                        )
                    )
                }
            }
        })

        eventDispatcher.register(object : EventConsumer<RoomGroupListChangedEventArgs>(
            "IRpcHouse.Event",
            "RoomGroupListChangedEvent",
            RoomGroupListChangedEventArgs::class.java,
            MoshiProvider.get()) {
            // Mirrors the room handler for groups: the removal is emitted first, then the
            // additions, and empty or missing lists emit nothing.
            override fun handle(rpcEvent: RpcPyngResponse.RpcEvent, eventArgs: RoomGroupListChangedEventArgs) {
                val removedRoomGroupIds = eventArgs.removedRoomGroupIds
                if (removedRoomGroupIds != null && removedRoomGroupIds.isNotEmpty()) {
                    roomGroupListChangedEventsPublisher.onNext(Removed(removedRoomGroupIds, eventArgs.revstamp))
                }

                val addedOrUpdatedRooms = eventArgs.addedOrUpdatedRoomsGroups.orEmpty()
                if (addedOrUpdatedRooms.isNotEmpty()) {
                    roomGroupListChangedEventsPublisher.onNext(
                        AddedOrUpdated(
                            toRoomGroups(addedOrUpdatedRooms),
                            eventArgs.revstamp
                        )
                    )
                }
            }
        })
    }

    override fun rooms(): Flowable<RoomList> = rooms

    override fun roomGroups(): Flowable<RoomGroupList> = roomGroups

    /**
     * Any error from setRoomName becomes an UNEXPECTED_ERROR result for the same room. The caller
     * therefore sees a RenameRoomOperationException carrying that code instead of the raw RPC
     * error.
     */
    override fun roomRename(roomId: Int, newName: String): Completable {
        return apiVersionProvider.withRpcHouse { iRpcHouse ->
            iRpcHouse.setRoomName(roomId, newName)
                .onErrorReturn { RpcSetRoomNameOperationResult(roomId, RpcSetRoomNameOperationResultCode.UNEXPECTED_ERROR) }
                .map { toRoomRename(it) }
                .flatMapCompletable { validateRenameRoom(it) }
        }
    }

    /**
     * Completes only on SUCCESS. Every other code, including UNEXPECTED_ERROR, fails with an
     * exception that carries that code.
     */
    internal fun validateRenameRoom(setRoomNameOperationResult: SetRoomNameOperationResult): Completable {
        return when (setRoomNameOperationResult.errorCode) {
            SetRoomNameOperationResultCode.SUCCESS -> Completable.complete()
            else -> Completable.error(
                RenameRoomOperationException(
                    setRoomNameOperationResult.errorCode,
                    "An error has occurred"
                )
            )
        }
    }

    /**
     * Returns the RPC Completable unchanged, so its errors reach the caller as they are, unlike in
     * roomRename.
     */
    override fun doNotDisturb(roomId: Int, newDoNotDisturb: Boolean): Completable {
        return apiVersionProvider.withRpcHouse { iRpcHouse ->
            iRpcHouse.setRoomDoNotDisturb(roomId, newDoNotDisturb)
        }
    }
}
