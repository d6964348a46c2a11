/*
 * Deferred mutation that writes the captured home's id into whichever room view state it is
 * invoked with.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.homelibskeleton.model.Home

internal class HomeIdViewStateUpdate(private val home: Home) : (RoomViewState) -> Unit {
    override fun invoke(roomViewState: RoomViewState) {
        roomViewState.homeId = home.id
    }

}
