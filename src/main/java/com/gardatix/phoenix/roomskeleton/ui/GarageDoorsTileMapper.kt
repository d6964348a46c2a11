/*
 * Wraps the presenter's door-tile conversion as a three-argument Kotlin function, so three door
 * lists become one list of room service view models.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.doorslib.model.DoorWithState
import com.gardatix.phoenix.roomskeleton.ui.roomservice.RoomServiceViewModel

internal class GarageDoorsTileMapper(private val presenter: RoomPresenter) : Function3<List<DoorWithState>, List<DoorWithState>, List<DoorWithState>, List<RoomServiceViewModel>> {
    override fun invoke(garageDoors: List<DoorWithState>, privacyDoors: List<DoorWithState>, roomDoors: List<DoorWithState>): List<RoomServiceViewModel> =
            presenter.toDoorTiles(garageDoors, privacyDoors, roomDoors)
}
