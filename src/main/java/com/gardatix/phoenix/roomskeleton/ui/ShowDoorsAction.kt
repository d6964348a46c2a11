/*
 * Rx action that, when run, dispatches a routing action on the presenter to show doors of the
 * given type in the presenter's room.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.doorslib.model.DoorType

import io.reactivex.functions.Action

class ShowDoorsAction(val presenter: RoomPresenter, val doorType: DoorType) : Action {
    override fun run() {
        presenter.dispatchRoutingAction {
            // The presenter's roomId is read each time the routing action runs, not when this
            // action is built.
            it.showDoorsForRoom(doorType, presenter.roomId)
        }
    }
}
