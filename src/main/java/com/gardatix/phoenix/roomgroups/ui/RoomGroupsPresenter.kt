/*
 * Shows the room groups or the camera groups of the active home and lets the user pick one.
 * roomGroupType decides, at each step, whether the room use cases or the camera use cases are
 * used. onStart follows the active home and merges its group list, selected group and hidden room
 * ids into an action that rewrites the view state. selectGroup runs the matching select command,
 * and once it completes, close navigates back.
 */
package com.gardatix.phoenix.roomgroups.ui

import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryAllCameraRoomGroups
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QuerySelectedCameraGroup
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.SelectCameraRoomGroup
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.roomgroups.ui.RoomGroupContract.Presenter
import com.gardatix.phoenix.roomgroups.ui.RoomGroupContract.View
import com.gardatix.phoenix.roomgroups.ui.RoomGroupType.CAMERA
import com.gardatix.phoenix.roomgroups.ui.RoomGroupType.ROOM_LIST
import com.gardatix.phoenix.roomlib.model.RoomGroup
import com.gardatix.phoenix.roomlib.usecase.QueryAllRoomGroups
import com.gardatix.phoenix.roomlib.usecase.QueryHiddenRoomIdsForHome
import com.gardatix.phoenix.roomlib.usecase.QuerySelectedGroup
import com.gardatix.phoenix.roomlib.usecase.SelectRoomGroup
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3

class RoomGroupsPresenter(
    private val roomGroupType: RoomGroupType,
    private val queryActiveHome: QueryActiveHome,
    private val queryAllRoomGroups: QueryAllRoomGroups,
    private val queryAllCameraRoomGroups: QueryAllCameraRoomGroups,
    private val querySelectedGroup: QuerySelectedGroup,
    private val querySelectedCameraGroup: QuerySelectedCameraGroup,
    private val selectRoomGroup: SelectRoomGroup,
    private val selectCameraGroup: SelectCameraRoomGroup,
    private val queryHiddenRoomIdsForHome: QueryHiddenRoomIdsForHome
) : BasePresenter<View, RoomGroupsViewState, MainRouter>(), Presenter {

    /**
     * The screen shows no groups until the first combined emission arrives from onStart.
     */
    override fun initialViewState() = RoomGroupsViewState(emptyList())

    override fun onStart() {
        val observableRoomGroups = queryActiveHome()
            .switchMap {
                // combineLatest waits until all three sources have emitted once, then emits again
                // whenever any of them emits.
                Flowable.combineLatest(
                    allRoomGroups(it),
                    selectedRoomGroup(it),
                    queryHiddenRoomIdsForHome(it.id),
                    Function3(::toViewStateAction))
            }
        query(
            observableRoomGroups
        )
    }

    private fun allRoomGroups(home: Home): Flowable<List<RoomGroup>> {
        // Both sources are subscribed whatever the type, and combineLatest waits for both to emit
        // before passing on the list chosen by roomGroupType.
        return Flowable.combineLatest(
            queryAllRoomGroups(home.id),
            queryAllCameraRoomGroups(),
            BiFunction { roomGroups, cameraRoomGroups ->
                when (roomGroupType) {
                    ROOM_LIST -> roomGroups
                    CAMERA -> cameraRoomGroups
                }
            }
        )
    }

    private fun selectedRoomGroup(home: Home): Flowable<RoomGroup> {
        // As in allRoomGroups, both selected-group streams must emit before a result appears, even
        // though only one of them is used.
        return Flowable.combineLatest(
            querySelectedGroup(home.id),
            querySelectedCameraGroup(),
            BiFunction { roomGroup, cameraRoomGroup ->
                when (roomGroupType) {
                    ROOM_LIST -> roomGroup
                    CAMERA -> cameraRoomGroup
                }
            }
        )
    }

    /**
     * Closing happens only when the flag is true; a false value leaves the screen as it is.
     */
    override fun removeIfShouldNotBeVisible(isGroupPaneVisible: Boolean) {
        if (isGroupPaneVisible) {
            close()
        }
    }

    // Groups other than -1 whose rooms are all hidden are left out
    fun toViewStateAction(
        roomGroups: List<RoomGroup>,
        selectedRoomGroup: RoomGroup,
        hiddenRoomIds: List<Int>
    ): (RoomGroupsViewState) -> Unit = { roomGroupsViewState: RoomGroupsViewState ->
        roomGroupsViewState.roomGroupsViewModels = roomGroups
            .filter { group: RoomGroup ->
                (group.id == RoomGroup.ID_ALL) || !hiddenRoomIds.containsAll(group.roomIdsInGroup)
            }
            .map { group: RoomGroup -> toRoomGroupViewModel(group, selectedRoomGroup) }
            .toList()
    }

    /**
     * A row is marked selected by id equality alone: with a selected group of id 3, only the group
     * whose id is 3 gets isSelected true.
     */
    private fun toRoomGroupViewModel(roomGroup: RoomGroup, selectedRoomGroup: RoomGroup) =
        RoomGroupsViewModel(
            roomGroup.id,
            roomGroup.name,
            roomGroup.id == selectedRoomGroup.id
        )

    override fun selectGroup(roomGroupId: Int) {
        // The screen closes only after the select Completable completes; if it errors,
        // doOnComplete does not run and the screen stays open.
        val observable =
            selectRoomGroupCompletable(roomGroupId)
                .doOnComplete { close() }

        runCommand(
            observable
        )
    }

    private fun selectRoomGroupCompletable(roomGroupId: Int): Completable =
        when (roomGroupType) {
            ROOM_LIST -> selectRoomGroup(roomGroupId)
            CAMERA -> selectCameraGroup(roomGroupId)
        }

    /**
     * Both a completed selection and removeIfShouldNotBeVisible end here, leaving through the
     * router's back navigation.
     */
    override fun close() {
        back()
    }
}
