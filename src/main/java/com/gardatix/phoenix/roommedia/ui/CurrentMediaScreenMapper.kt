/*
 * RxJava mapper that turns each emitted media screen type into a CurrentMediaScreenAction, which
 * later updates the view state.
 */
package com.gardatix.phoenix.roommedia.ui

import com.gardatix.phoenix.phoenixnavigation.model.MediaScreenType

import io.reactivex.functions.Function

object CurrentMediaScreenMapper : Function<MediaScreenType, (RoomMediaViewState) -> Unit> {
    override fun apply(currentMediaScreen: MediaScreenType) = CurrentMediaScreenAction(currentMediaScreen)
}
