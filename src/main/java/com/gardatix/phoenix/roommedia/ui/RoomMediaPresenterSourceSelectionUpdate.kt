/*
 * Used as a direct view-state update, it enables source selection only when the list held from
 * construction has two or more sources.
 */
package com.gardatix.phoenix.roommedia.ui

import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource

class RoomMediaPresenterSourceSelectionUpdate(val sources: List<AdaptedMediaSource>) : (RoomMediaViewState) -> Unit {

    override fun invoke(model: RoomMediaViewState) {
        model.enableMediaSourceSelection = sources.size > 1
    }

}
