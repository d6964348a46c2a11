/*
 * Reducer that puts a new services list on a view state and shows services only when that list is
 * non-empty.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.roomskeleton.ui.roomservice.RoomServiceViewModel

class RoomServicesUpdate(private val roomServices: List<RoomServiceViewModel>) : Function1<RoomViewState, Unit> {
    override fun invoke(it: RoomViewState) {
        it.roomServices = roomServices
        it.showServices = it.roomServices.isNotEmpty()
    }
}
