/*
 * Builds the room list for the scene visibility screen by combining the regular room groups with
 * the separate other group. Each pair of latest emissions becomes an update. The update replaces
 * the view state's flattened list of headers and room rows and hides the spinner. The room whose
 * id matches the current room is also copied into a leading section under a fixed group id.
 * Selection changes from the view go straight to the light scene callbacks.
 */
package com.gardatix.phoenix.lightscenevisibility.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.lightsceneskeleton.ui.LightSceneCallbacks
import com.gardatix.phoenix.lightscenevisibility.model.LightingSceneVisibilityViewModel
import com.gardatix.phoenix.lightscenevisibility.model.LightingSceneVisibilityViewModel.HeaderViewModel
import com.gardatix.phoenix.lightscenevisibility.model.LightingSceneVisibilityViewModel.RoomNameViewModel
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneVisibility
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.roomlib.model.Room
import com.gardatix.phoenix.roomlib.model.RoomGroupWithRooms
import com.gardatix.phoenix.roomlib.translations.RoomsTranslations
import com.gardatix.phoenix.roomlib.usecase.QueryOtherRoomGroupWithRooms
import com.gardatix.phoenix.roomlib.usecase.QueryRoomGroupsWithRooms
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class LightingSceneVisibilityPresenter(
    private val currentVisibility: LightSceneVisibility,
    private val queryRoomGroupWithRooms: QueryRoomGroupsWithRooms,
    private val queryOtherRoomGroupRooms: QueryOtherRoomGroupWithRooms,
    private val roomsTranslations: RoomsTranslations,
    private val lightSceneCallback: LightSceneCallbacks
) : BasePresenter<LightingSceneVisibilityContract.View, LightingSceneVisibilityViewState, MainRouter>(),
    LightingSceneVisibilityContract.Presenter {
    /**
     * Starts with no rows, the scene's name for the subtitle, and the spinner shown until the
     * first combined emission arrives.
     */
    override fun initialViewState(): LightingSceneVisibilityViewState =
        LightingSceneVisibilityViewState(emptyList(), currentVisibility.currentSceneName, true)

    override fun onStart() {
        val roomGroupFlowable = queryRoomGroupWithRooms.invoke()
        val otherRoomGroupFlowable = queryOtherRoomGroupRooms.invoke()

        // combineLatest waits until both sources have emitted once. After that, it produces a new
        // update whenever either source emits, pairing it with the other's latest value.
        Flowable.combineLatest(
            roomGroupFlowable, otherRoomGroupFlowable,
            BiFunction(::toViewState)
        ).query()
    }

    /**
     * Returns a function instead of a state; the function writes into the view state it is given.
     * Example: group A (id 1) holds rooms 10 and 11, the other group (id 5) holds room 12, and the
     * current room is 11. The result is: "this room" header with count 1, room 11, header A with
     * count 2, rooms 10 and 11, header 5 with count 1, room 12. The current room therefore appears
     * twice. If its id matched in several groups, the last match wins.
     */
    private fun toViewState(
        roomGroups: List<RoomGroupWithRooms>,
        otherRoomGroup: RoomGroupWithRooms
    ): (LightingSceneVisibilityViewState) -> Unit = { viewState ->
        var thisRoomGroup : List<LightingSceneVisibilityViewModel> = mutableListOf()
        val roomGroupsList = mutableListOf<LightingSceneVisibilityViewModel>()
        val otherRoomGroupsList = mutableListOf<LightingSceneVisibilityViewModel>()

        // Room groups with id -1 are left out
        roomGroups.forEach { roomGroup ->
            if (roomGroup.id != -1 && roomGroup.rooms.isNotEmpty()) {
                // Groups with no rooms are skipped too, so no header ever shows a zero count; the
                // count is the number of rooms in the group.
                val header = HeaderViewModel(roomGroup.id, roomGroup.name, roomGroup.rooms.size)
                // The map also has a side effect: a matching room sets the leading section, while
                // each room still gets its normal row tagged with its group id.
                val rooms = roomGroup.rooms.map { room ->
                    if (room.isThisCurrentRoom()) {
                        thisRoomGroup = room.getThisRoomHeaderAndItem()
                    }
                    RoomNameViewModel(roomGroup.id, room.id, room.name)
                }
                roomGroupsList.add(header)
                roomGroupsList.addAll(rooms)
            }
        }

        if (otherRoomGroup.id != -1 && otherRoomGroup.hasRooms()) {
            // The other group goes through the same id and emptiness checks, using hasRooms, and
            // is always placed after every regular group.
            val header =
                HeaderViewModel(otherRoomGroup.id, otherRoomGroup.name, otherRoomGroup.rooms.size)
            val rooms = otherRoomGroup.rooms.map { room ->
                if (room.isThisCurrentRoom()) {
                    thisRoomGroup = room.getThisRoomHeaderAndItem()
                }
                RoomNameViewModel(otherRoomGroup.id, room.id, room.name)
            }
            otherRoomGroupsList.add(header)
            otherRoomGroupsList.addAll(rooms)
        }

        viewState.roomGroups = thisRoomGroup + roomGroupsList + otherRoomGroupsList
        viewState.isSpinnerVisible = false
    }

    /**
     * Only ids are compared, so the current room is found in whichever group holds it.
     */
    private fun Room.isThisCurrentRoom(): Boolean {
        return this.id == currentVisibility.currentRoomId
    }

    // Fixed group id used for the "this room" section
    private fun Room.getThisRoomHeaderAndItem(): List<LightingSceneVisibilityViewModel> {
        // The header count is the constant THIS_ROOM_COUNT, 1, because this section always holds
        // exactly one room; the row reuses the room's own id and name.
        val roomHeader =
            HeaderViewModel(-852418082, roomsTranslations.thisRoom(), THIS_ROOM_COUNT)
        val room =
            RoomNameViewModel(-852418082, this.id, this.name)
        return mutableListOf(roomHeader, room)
    }

    /**
     * Forwards the set unchanged to the light scene callbacks; the presenter keeps no selection
     * state of its own.
     */
    override fun onVisibilityChanged(selectedRoomIds: HashSet<Int>) {
        lightSceneCallback.onSceneVisibilityChanged(selectedRoomIds)
    }
}

const val THIS_ROOM_GROUP_ID = "this_room_group_id"
const val THIS_ROOM_COUNT = 1
