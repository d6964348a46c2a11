/*
 * RxJava mapper that turns each emitted source list into a
 * RoomMediaPresenterSourceSelectionUpdate, a view-state action built from those sources.
 */
package com.gardatix.phoenix.roommedia.ui

import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource

import io.reactivex.functions.Function

object SourceListViewStateMapper : Function<List<AdaptedMediaSource>, (RoomMediaViewState) -> Unit> {
    override fun apply(sources: List<AdaptedMediaSource>) = RoomMediaPresenterSourceSelectionUpdate(sources)
}
