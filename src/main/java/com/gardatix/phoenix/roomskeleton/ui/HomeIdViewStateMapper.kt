/*
 * Maps each emitted home to a view-state update that copies the home's id into the state once it
 * is applied.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.homelibskeleton.model.Home

import io.reactivex.functions.Function

internal object HomeIdViewStateMapper : Function<Home, (RoomViewState) -> Unit> {
    override fun apply(home: Home): (RoomViewState) -> Unit {
        return HomeIdViewStateUpdate(home)
    }

}
