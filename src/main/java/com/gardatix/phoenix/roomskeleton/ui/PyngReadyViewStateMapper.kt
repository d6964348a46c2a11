/*
 * Maps a readiness flag to a view-state update that enables or disables the more-actions control.
 */
package com.gardatix.phoenix.roomskeleton.ui

import io.reactivex.functions.Function

internal object PyngReadyViewStateMapper : Function<Boolean, RoomViewState.() -> Unit> {
    override fun apply(isPyngReady: Boolean): RoomViewState.() -> Unit = {
        shouldEnableMoreActions = isPyngReady
    }
}
