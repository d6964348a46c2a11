/*
 * Sets enableMediaSourceSelection to true only when more than one source exists: three sources
 * give true, one or none give false.
 */
package com.gardatix.phoenix.roommedia.ui

import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource

class EnableSourceSelectionAction(
    private val sources: List<AdaptedMediaSource>
) : (RoomMediaViewState) -> Unit {
    override fun invoke(viewState: RoomMediaViewState) {
        viewState.enableMediaSourceSelection = sources.size > 1
    }
}
