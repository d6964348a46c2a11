/*
 * Holds one media screen type and, when invoked on a RoomMediaViewState, writes it into
 * currentMediaScreen, replacing the previous value.
 */
package com.gardatix.phoenix.roommedia.ui

import com.gardatix.phoenix.phoenixnavigation.model.MediaScreenType

class CurrentMediaScreenAction(
    private val currentMediaScreen: MediaScreenType
) : (RoomMediaViewState) -> Unit {
    override fun invoke(viewState: RoomMediaViewState) {
        viewState.currentMediaScreen = currentMediaScreen
    }
}
