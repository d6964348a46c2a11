/*
 * Presenter that loads room groups for the add-more-lights screen and routes to the add-lights
 * screen for a chosen room. It starts with an empty list, the scene name from the navigation
 * parameter and the spinner showing. Each result of the room query becomes a function that
 * rewrites that state, and onRoomSelected forwards the same parameter with the room attached.
 */
package com.gardatix.phoenix.lightsceneaddmorelights.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.lightsceneaddmorelights.model.LightingSceneRoomGroupViewModel
import com.gardatix.phoenix.lightsceneaddmorelights.model.RoomGroupWithLights
import com.gardatix.phoenix.lightsceneaddmorelights.usecase.QueryRoomGroupsWithLights
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneAddLights
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

class LightingSceneAddMoreLightsPresenter(
    private val lightSceneAddLightsParam: LightSceneAddLights,
    private val queryRoomGroupWithLights: QueryRoomGroupsWithLights
) : BasePresenter<LightingSceneAddMoreLightsContract.View, LightingSceneAddMoreLightsViewState, MainRouter>(),
    LightingSceneAddMoreLightsContract.Presenter {

    /**
     * Arguments are positional: no room rows yet, the scene name for the subtitle, and the spinner
     * visible until the first query result.
     */
    override fun initialViewState() = LightingSceneAddMoreLightsViewState(
        emptyList(),
        lightSceneAddLightsParam.currentSceneName,
        true
    )

    override fun onStart() {
        // Each emission of the use case is mapped to a state-updating lambda and handed to query.
        query(queryRoomGroupWithLights().map(this::toViewState))
    }

    /**
     * Flattens the groups into one list: a header carrying the room count, then one row per room
     * tagged with its group id. For example, a group with id 4 and rooms 10 and 11 yields
     * header(4, name, 2), then rows (4,10) and (4,11), three items in all. The spinner is hidden
     * after every result.
     */
    private fun toViewState(roomGroups: List<RoomGroupWithLights>): (LightingSceneAddMoreLightsViewState) -> Unit = { viewState ->
        val roomGroupModels = mutableListOf<LightingSceneRoomGroupViewModel>()

        roomGroups.forEach { roomGroup ->
            // Groups with id -1 and groups without rooms are not listed
            if (roomGroup.id != -1 && roomGroup.rooms.isNotEmpty()) {
                roomGroupModels += LightingSceneRoomGroupViewModel.HeaderViewModel(roomGroup.id, roomGroup.name, roomGroup.rooms.size)

                roomGroup.rooms.mapTo(roomGroupModels) { room ->
                    LightingSceneRoomGroupViewModel.RoomNameViewModel(roomGroup.id, room.id, room.name, room.hasLights)
                }
            }
        }

        viewState.roomGroups = roomGroupModels
        viewState.isSpinnerVisible = false
    }

    override fun onRoomSelected(roomId: Int) {
        dispatchRoutingAction {
            // Copies the incoming parameter so its scene fields are kept, sets roomId and marks
            // isAddMoreLights true for the next screen.
            it.showAddLightsToScene(lightSceneAddLightsParam.copy(roomId = roomId, isAddMoreLights = true))
        }
    }
}
