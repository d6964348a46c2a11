/*
 * Builds the rooms screen state for the active home and handles the screen's user actions. On
 * start it subscribes three streams: a loader flag that sets spinner visibility, a per-home merge
 * of nine sources that rebuilds groups, rooms and statuses, and a home-change stream that requests
 * a scroll to top. Each stream emits a function `(RoomsViewState) -> Unit` that is handed to
 * `query`, so all view-state changes happen inside those functions. User actions either dispatch a
 * router call or run a use-case command through `runCommand`.
 */
package com.gardatix.phoenix.rooms.ui

import androidx.annotation.VisibleForTesting
import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.analytics.model.EventParameter
import com.gardatix.phoenix.analytics.model.EventParameterName
import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.extensions.isNull
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHomeChanged
import com.gardatix.phoenix.icons.CommonIcons
import com.gardatix.phoenix.interruptscompositelibskeleton.model.InterruptableZone
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptableRoomZones
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptsRoomLevelEnabled
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.roomfavoritescompositelib.usecase.QuerySelectedRoomGroupRoomsWithFavorites
import com.gardatix.phoenix.roomlib.model.Room
import com.gardatix.phoenix.roomlib.model.RoomGroup
import com.gardatix.phoenix.roomlib.model.RoomGroupWithRooms
import com.gardatix.phoenix.roomlib.usecase.DoNotDisturbParams
import com.gardatix.phoenix.roomlib.usecase.QueryAllRoomGroups
import com.gardatix.phoenix.roomlib.usecase.QueryFavoriteRoomIdsForHome
import com.gardatix.phoenix.roomlib.usecase.QueryHiddenRoomIdsForHome
import com.gardatix.phoenix.roomlib.usecase.QueryRooms
import com.gardatix.phoenix.roomlib.usecase.QuerySelectedGroup
import com.gardatix.phoenix.roomlib.usecase.SelectRoomGroup
import com.gardatix.phoenix.roomlib.usecase.SetRoomDoNotDisturb
import com.gardatix.phoenix.rooms.usecase.FavoriteRoomForActiveHome
import com.gardatix.phoenix.rooms.usecase.UnfavoriteRoomForActiveHome
import com.gardatix.phoenix.roomscompositelib.usecase.QueryAllRoomErrorStatus
import com.gardatix.phoenix.roomscompositelib.usecase.QueryAllRoomStatus
import com.gardatix.phoenix.roomscompositelib.usecase.QueryRoomErrorStatus
import com.gardatix.phoenix.roomscompositelib.usecase.QuerySupportsRoomDoNotDisturb
import com.gardatix.phoenix.roomscompositelib.usecase.RoomStatus
import com.gardatix.phoenix.translations.CommonTranslations
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class RoomsPresenter
internal constructor(
    private val queryActiveHome: QueryActiveHome,
    private val querySelectedGroup: QuerySelectedGroup,
    private val querySelectedRoomGroupRoomsWithFavorites: QuerySelectedRoomGroupRoomsWithFavorites,
    private val queryAllRoomStatus: QueryAllRoomStatus,
    private val favoriteRoomForActiveHome: FavoriteRoomForActiveHome,
    private val unfavoriteRoomForActiveHome: UnfavoriteRoomForActiveHome,
    private val selectRoomGroup: SelectRoomGroup,
    private val queryAllRoomErrorStatus: QueryAllRoomErrorStatus,
    private val queryAllRoomGroups: QueryAllRoomGroups,
    private val queryFavoriteRoomIdsForHome: QueryFavoriteRoomIdsForHome,
    private val queryActiveHomeChanged: QueryActiveHomeChanged,
    private val setRoomDoNotDisturb: SetRoomDoNotDisturb,
    private val commonTranslations: CommonTranslations,
    private val commonIcons: CommonIcons,
    private val queryHiddenRoomIdsForHome: QueryHiddenRoomIdsForHome,
    private val queryRooms: QueryRooms,
    private val queryInterruptableRoomZones: QueryInterruptableRoomZones,
    private val querySupportsRoomDoNotDisturb: QuerySupportsRoomDoNotDisturb,
    private val queryInterruptsRoomLevelEnabled: QueryInterruptsRoomLevelEnabled
) : BasePresenter<RoomsContract.View, RoomsViewState, MainRouter>(), RoomsContract.Presenter {
    // Created with a default of true, so a subscriber receives true right away and the spinner
    // starts visible.
    private val roomLoaderStatusPublisher: BehaviorProcessor<Boolean> =
        BehaviorProcessor.createDefault(true)

    override fun initialViewState(): RoomsViewState =
        RoomsViewState("", mapOf(), emptyList(), Box.empty(), false, true)

    override fun onStart() {
        query(roomLoaderStatusPublisher.observeOn(backgroundScheduler)
            .map { loaderVisible ->
                { viewState: RoomsViewState ->
                    viewState.isSpinnerVisible = loaderVisible
                }
            })
        // `switchMap` drops the previous home's merged subscription whenever the active home
        // emits, so an old home's sources stop feeding the state. `combineLatest` emits nothing
        // until all nine sources have emitted once, and after that any single emission rebuilds
        // the whole state from the latest values.
        query(queryActiveHome()
            .switchMap { activeHome ->
                Flowable.combineLatest<RoomGroup, List<RoomGroupWithRooms>, List<RoomStatus>, List<RoomGroup>, List<QueryRoomErrorStatus.RoomErrorStatus>, List<Int>, List<Int>, List<Room>, List<InterruptableZone>, (RoomsViewState) -> Unit>(
                    querySelectedGroup(activeHome.id),
                    querySelectedRoomGroupRoomsWithFavorites(activeHome.id),
                    queryAllRoomStatus(),
                    queryAllRoomGroups(activeHome.id),
                    queryAllRoomErrorStatus(),
                    queryFavoriteRoomIdsForHome(activeHome.id),
                    queryHiddenRoomIdsForHome(activeHome.id),
                    queryRooms(),
                    getInterruptableRoomZonesIfSupported()
                ) { selectedRoomGroup, selectedRoomGroupRooms, selectedRoomGroupRoomStatuses,
                    allRoomGroups, roomErrorStatuses, favoriteRoomIds, hiddenRoomIds, allRooms,
                    interruptableRoomZones ->
                    toViewStateAction(
                        activeHome.id,
                        selectedRoomGroup.id,
                        selectedRoomGroup.name,
                        selectedRoomGroupRooms,
                        selectedRoomGroupRoomStatuses,
                        allRoomGroups,
                        roomErrorStatuses,
                        favoriteRoomIds,
                        hiddenRoomIds,
                        allRooms,
                        interruptableRoomZones
                    )
                }
            })
        // Runs on each emission of the home-change stream, regardless of the emitted value, and
        // marks the state as needing a scroll to top.
        query(queryActiveHomeChanged().map {
            { viewState: RoomsViewState ->
                viewState.scrollToTop = viewState.scrollToTop.set(Unit)
            }
        })
    }

    @VisibleForTesting
    fun toViewStateAction(
        homeId: Int,
        selectedRoomGroupId: Int,
        selectedRoomGroup: String,
        roomGroupsWithRooms: List<RoomGroupWithRooms>,
        roomStatuses: List<RoomStatus>,
        roomGroups: List<RoomGroup>,
        roomErrorStatuses: List<QueryRoomErrorStatus.RoomErrorStatus>,
        favoriteIds: List<Int>,
        hiddenRoomIds: List<Int>,
        rooms: List<Room>,
        interruptableRoomZones: List<InterruptableZone>
    ): (RoomsViewState) -> Unit {
        // The returned function captures the data and only changes the view state when it is
        // applied.
        return { roomsViewState: RoomsViewState ->
            if (shouldScrollToTop(roomsViewState, selectedRoomGroup)) {
                roomsViewState.scrollToTop.set(Unit)
            }
            // True when every room id is in the hidden list. For example, rooms [1, 2] with hidden
            // [1, 2, 5] gives true, and rooms [1, 2] with hidden [1] gives false.
            roomsViewState.areAllRoomsHidden = hiddenRoomIds.containsAll(rooms.map { room -> room.id }) || rooms.isEmpty()
            roomsViewState.selectedGroupTag = selectedRoomGroup
            // A group is dropped when all of its rooms are hidden. A group with no rooms is also
            // dropped, because `containsAll` of an empty list is true. The single-group flag is
            // taken from the unfiltered list size, before hidden groups are removed.
            roomsViewState.roomViewModels = roomGroupsWithRooms
                .asSequence()
                .filter { group -> !hiddenRoomIds.containsAll(group.rooms.map{ room -> room.id } ) }
                .map { group ->
                    Pair(
                        toRoomGroupWithRoomsViewModel(group),
                        toRoomViewModels(
                            homeId,
                            group.rooms,
                            favoriteIds,
                            roomGroupsWithRooms.size == 1,
                            group.id,
                            roomStatuses,
                            roomErrorStatuses,
                            hiddenRoomIds,
                            interruptableRoomZones
                        )
                    )
                }.toMap()
            // The tab with id `RoomGroup.ID_ALL` is always kept. Other tabs disappear once every
            // id in `roomIdsInGroup` is hidden. The selected tab is matched by group name, not by
            // id.
            roomsViewState.groupViewModels = roomGroups
                .filter { group -> group.id == RoomGroup.ID_ALL || !hiddenRoomIds.containsAll(group.roomIdsInGroup) }
                .map { group ->
                    toRoomGroupViewModel(
                        group,
                        selectedRoomGroup == group.name
                    )
                }
            // If a specific group is selected but none of its content survived the hidden filter,
            // this falls back by running the select command for `RoomGroup.ID_ALL`.
            if(selectedRoomGroupId != RoomGroup.ID_ALL && roomsViewState.roomViewModels.isEmpty()) {
                showRoomGroup(RoomGroup.ID_ALL)
            }
        }
    }

    @VisibleForTesting
    fun toRoomGroupWithRoomsViewModel(roomGroupWithRooms: RoomGroupWithRooms): GroupViewModel {
        return GroupViewModel(roomGroupWithRooms.id,roomGroupWithRooms.name)
    }

    @VisibleForTesting
    fun toRoomGroupViewModel(roomGroup: RoomGroup, isSelected: Boolean): GroupViewModel {
        return GroupViewModel(roomGroup.id, roomGroup.name, isSelected)
    }

    // Hidden rooms are removed here one room at a time, in addition to the group-level filter in
    // `toViewStateAction`.
    @VisibleForTesting
    fun toRoomViewModels(
        homeId: Int,
        rooms: List<Room>,
        favoriteIds: List<Int>,
        isGroupSelected: Boolean,
        roomGroupId: Int,
        roomRoomStatuses: List<RoomStatus>,
        roomErrorStatuses: List<QueryRoomErrorStatus.RoomErrorStatus>,
        hiddenRoomIds: List<Int>,
        interruptableRoomZones: List<InterruptableZone>
    ): List<RoomViewModel> {

        // The zone list is mapped to ids inside the lambda, so the mapping is redone for every
        // room.
        val sequence = rooms.asSequence()
            .filter { room -> !hiddenRoomIds.contains(room.id) }
            .map { room ->
            toRoomViewModel(
                homeId,
                room,
                favoriteIds,
                roomRoomStatuses,
                roomErrorStatuses,
                interruptableRoomZones.map { it.zoneId }
            )
        }

        // In a single custom group, favorites are listed first
        return (if (isGroupSelected && RoomGroup.isCustomRoomGroup(roomGroupId)) sequence.sortedByDescending { it.isFavorite }
        else sequence).toMutableList()
    }

    // Builds one room's view model. Only the first status entry matching the room id is used.
    private fun toRoomViewModel(
        activeHomeId: Int,
        room: Room,
        favoriteRoomIds: List<Int>,
        roomStatuses: List<RoomStatus>,
        roomErrorStatuses: List<QueryRoomErrorStatus.RoomErrorStatus>,
        interruptableRoomZones: List<Int>
    ): RoomViewModel {
        val roomStatusForRoom = roomStatuses.find { it.roomId == room.id }
        val status: String
        val secondaryStatus: String

        // The checks run in priority order: empty room, then all off, then all offline, then
        // primary text, then secondary text. Each case gives both strings a value, and a missing
        // status entry gives two empty strings.
        if (roomStatusForRoom != null) {
            if (roomStatusForRoom.isRoomEmpty) {
                status = commonTranslations.roomEmpty()
                secondaryStatus = ""
            } else {
                if (roomStatusForRoom.isAllOff) {
                    status = commonTranslations.allIsOff()
                    secondaryStatus = ""
                } else {
                    if (roomStatusForRoom.isAllOffline) {
                        status = ""
                        secondaryStatus = ""
                    } else {
                        // When a primary status is present, it is shown together with the
                        // secondary status, which falls back to an empty string.
                        if (roomStatusForRoom.primaryStatus.isNull().not()) {
                            status = roomStatusForRoom.primaryStatus ?: ""
                            secondaryStatus = roomStatusForRoom.secondaryStatus ?: ""
                        } else {
                            // When there is no primary status, a secondary-only status moves into
                            // the main status slot and the secondary slot is left empty.
                            if (roomStatusForRoom.secondaryStatus != null) {
                                status = roomStatusForRoom.secondaryStatus ?: ""
                                secondaryStatus = ""
                            } else {
                                status = ""
                                secondaryStatus = ""
                            }
                        }
                    }
                }
            }
        } else {
            status = ""
            secondaryStatus = ""
        }
        // A null `doNotDisturb` becomes false. The interruptable flag is true when a zone id
        // equals the room id.
        return RoomViewModel(
                room.id, room.name, status,
                secondaryStatus,
                room.primaryImageKey,
                favoriteRoomIds.contains(room.id),
                room.doNotDisturb ?: false,
                interruptableRoomZones.contains(room.id),
                getRoomErrorStatusIcon(roomErrorStatuses, room.id),
                activeHomeId
            )
    }

    // Returns an icon id for the first error entry of the room. Offline takes precedence over low
    // battery, and 0 means no icon.
    private fun getRoomErrorStatusIcon(
        roomErrorStatuses: List<QueryRoomErrorStatus.RoomErrorStatus>,
        roomId: Int
    ): Int {
        val roomErrorStatus = roomErrorStatuses
            .firstOrNull { it.roomId == roomId }
        roomErrorStatus?.let {
            if (roomErrorStatus.isAnyDeviceOffline) {
                return commonIcons.warning()
            } else {
                if (roomErrorStatus.hasAnyDeviceLowBattery) {
                    return commonIcons.lowBattery()
                }
            }
        }
        return 0
    }

    // Forwards the tap to the router, which opens the room group list.
    override fun openRoomGroups() {
        dispatchRoutingAction { it.showRoomGroups() }
    }

    // Forwards the room id to the router, which opens that room.
    override fun showRoom(roomId: Int) {
        dispatchRoutingAction { it.showRoom(roomId) }
    }

    // The analytics event is logged before the command runs and does not depend on the command's
    // outcome.
    override fun setFavorite(roomViewModel: RoomViewModel, isFavorite: Boolean) {
        if (isFavorite) {
            Analytics.logEvent(
                EventName.ROOMLIST_FAVORITE,
                EventParameter(EventParameterName.ROOM_ID, roomViewModel.id)
            )
            runCommand(favoriteRoomForActiveHome(roomViewModel.id))
        } else {
            Analytics.logEvent(
                EventName.ROOMLIST_UNFAVORITE,
                EventParameter(EventParameterName.ROOM_ID, roomViewModel.id)
            )
            runCommand(unfavoriteRoomForActiveHome(roomViewModel.id))
        }
    }

    // Wraps the room id and the wanted flag into `DoNotDisturbParams` for the use case.
    override fun setDoNotDisturb(roomId: Int, doNotDisturb: Boolean) {
        runCommand(setRoomDoNotDisturb(DoNotDisturbParams(roomId, doNotDisturb)))
    }

    // Called by the view and also from the state function in `toViewStateAction` as the fallback
    // to the all-rooms group.
    override fun showRoomGroup(roomGroupId: Int) {
        runCommand(selectRoomGroup(roomGroupId))
    }

    // Passes the zone list on only when the room do-not-disturb support flag and the room-level
    // interrupts flag are both true. Otherwise it emits an empty list, so every room's
    // interruptable flag is false. Because this also uses `combineLatest`, the main merge waits
    // until all three of these sources have emitted.
    fun getInterruptableRoomZonesIfSupported(): Flowable<List<InterruptableZone>> =
        Flowable.combineLatest(
            querySupportsRoomDoNotDisturb(),
            queryInterruptsRoomLevelEnabled(),
            queryInterruptableRoomZones(),
            {  supportsRoomDnd, interruptsEnabled, interruptableRoomZones ->
                if ((supportsRoomDnd && interruptsEnabled).not()) {
                    emptyList()
                } else {
                    interruptableRoomZones
                }
            }
        )

    // Compares by group name, so switching between two groups that share a name does not trigger a
    // scroll.
    @VisibleForTesting
    fun shouldScrollToTop(viewState: RoomsViewState, selectedRoomGroup: String): Boolean {
        return viewState.selectedGroupTag != selectedRoomGroup
    }

}
