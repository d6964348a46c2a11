/*
 * Mutable state of the progress bar: whether it is shown, elapsed seconds, duration, whether it
 * can be seeked, and an optional seeking overlay.
 */
package com.gardatix.phoenix.mediaplayer.ui

data class MediaPlayerProgressBarViewState(
    var isShown: Boolean,
    var elapsedSec: Int,
    var duration: Int,
    var isControllable: Boolean,
    var seekingViewState: SeekingViewState?,


) {
    companion object {
        val EMPTY = MediaPlayerProgressBarViewState(false, 0, 0, false, null)
    }


}
