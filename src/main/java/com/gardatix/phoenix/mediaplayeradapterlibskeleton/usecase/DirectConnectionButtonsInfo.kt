/*
 * Holds, for each direct-connection control (shuffle, repeat, next and previous category, add now
 * playing to favorites), separate supported and available flags, plus the current shuffle and
 * repeat states, either of which may be null.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.RepeatState
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.ShuffleState

data class DirectConnectionButtonsInfo(
        val shuffleState: ShuffleState?,
        val isShuffleSupported: Boolean,
        val isShuffleAvailable: Boolean,
        val repeatState: RepeatState?,
        val isRepeatSupported: Boolean,
        val isRepeatAvailable: Boolean,
        val isNextCategorySupported: Boolean,
        val isNextCategoryAvailable: Boolean,
        val isPreviousCategorySupported: Boolean,
        val isPreviousCategoryAvailable: Boolean,
        val isAddNowPlayingToFavoritesSupported: Boolean,
        val isAddNowPlayingToFavoritesAvailable: Boolean) {

    companion object {
        /**
         * Default with both states null and every flag false.
         */
        val EMPTY = DirectConnectionButtonsInfo(null, false, false, null, false, false, false, false, false, false, false, false)
    }
}
