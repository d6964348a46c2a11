/*
 * Deferred mutation that sets the view state's do-not-disturb support flag to the captured value.
 */
package com.gardatix.phoenix.roomskeleton.ui

internal class SupportsDoNotDisturbViewStateUpdate(private val roomSupportsDoNotDisturb: Boolean) :
    (RoomViewState) -> Unit {
    override fun invoke(roomViewState: RoomViewState) {
        roomViewState.supportsDoNotDisturb = roomSupportsDoNotDisturb
    }

}
