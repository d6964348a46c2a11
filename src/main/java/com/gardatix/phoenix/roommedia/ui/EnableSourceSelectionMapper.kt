/*
 * RxJava mapper that wraps each emitted source list in an EnableSourceSelectionAction, applied to
 * the view state later.
 */
package com.gardatix.phoenix.roommedia.ui

import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource

import io.reactivex.functions.Function

object EnableSourceSelectionMapper : Function<List<AdaptedMediaSource>, (RoomMediaViewState) -> Unit> {
    override fun apply(sources: List<AdaptedMediaSource>) = EnableSourceSelectionAction(sources)
}
