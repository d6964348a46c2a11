/*
 * Holds the now-playing rating that selects the thumb icons and their backgrounds.
 */
package com.gardatix.phoenix.mediasourcecommands.ui

import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaRatingType

internal data class MediaRatingsInfo(
        val type: MediaRatingType,
        val rating: Float,
        val minRating: Int,
        val maxRating: Int
) {

    companion object {
        /**
         * Used when there is no now-playing metadata; the NONE type yields plain thumbs with no
         * background.
         */
        val EMPTY = MediaRatingsInfo(MediaRatingType.NONE, 0f, 0, 0)
    }
}
