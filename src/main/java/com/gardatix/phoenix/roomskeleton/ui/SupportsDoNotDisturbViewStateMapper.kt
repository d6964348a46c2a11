/*
 * Maps each do-not-disturb support flag to a view-state update that stores that flag when applied.
 */
package com.gardatix.phoenix.roomskeleton.ui

import io.reactivex.functions.Function

internal object SupportsDoNotDisturbViewStateMapper : Function<Boolean, (RoomViewState) -> Unit> {
    override fun apply(roomSupportsDoNotDisturb: Boolean): (RoomViewState) -> Unit {
        return SupportsDoNotDisturbViewStateUpdate(roomSupportsDoNotDisturb)
    }

}
