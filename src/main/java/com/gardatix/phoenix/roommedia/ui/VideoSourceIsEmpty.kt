/*
 * Predicate that reports whether an adapted video source is empty, using its isEmpty flag.
 */
package com.gardatix.phoenix.roommedia.ui

import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource

object VideoSourceIsEmpty : (AdaptedMediaSource) -> Boolean {
    override fun invoke(source: AdaptedMediaSource) = source.isEmpty
}
