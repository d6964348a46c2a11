/*
 * Turns a list of adapted media sources into a view-state update that enables source selection
 * only when there are at least two sources. An empty or single-item list disables selection.
 */
package com.gardatix.phoenix.roommedia.ui

import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource

import io.reactivex.functions.Function

private object RoomMediaPresenterSourceSelectionMapper : Function<List<AdaptedMediaSource>, (RoomMediaViewState) -> Unit> {

    override fun apply(list: List<AdaptedMediaSource>): (RoomMediaViewState) -> Unit {
        return { model ->
            model.enableMediaSourceSelection = list.size > 1
        }
    }

}
