/*
 * Predicate that reports whether an adapted media source is empty, using its isEmpty flag.
 */
package com.gardatix.phoenix.roommedia.ui

import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource

object AudioSourceIsEmpty : (AdaptedMediaSource) -> Boolean {
    override fun invoke(source: AdaptedMediaSource) = source.isEmpty
}
